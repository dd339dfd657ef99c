/*
 * Collects parameters for a SEBI MTF shortfall request and submits them to a web service. On
 * creation, a background thread parses products from the third "~"-separated field of
 * Constants.ServiceResp. It hands them to a main-thread Handler, which fills the product spinner
 * and re-enables the controls. Submit packs the form into a pipe-delimited Constants.UIdata, which
 * ServiceCall splits back by position into 24 SOAP properties for "Sebimtfctrl". The reply is read
 * on a worker thread and sorted by prefix into alert dialogs, or on success it is stored back into
 * Constants.ServiceResp before SebiMtfMain is started.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DecimalFilter;
import com.welvobex.Common.MultiSelectionSpinner;
import com.welvobex.CustomAdapter.CustAdaSpn;
import com.welvobex.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements View.OnClickListener, so a single onClick serves the three date fields and the submit
 * button, dispatching on view id.
 */
public class SebiMtfShortFallUi extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes passed to showDialog. onCreateDialog maps them to the pickers for the start
     * date, end date and third date field respectively.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private static final int DATE_PICKER_ID_E2 = 2;
    RotateLoading pb;
    ArrayList<String> setSelection;
    EditText txtStDate, txtEdDate, txtValDate, txtValFactor, txtRiskPer, txtExcessPer, txtadditionalPer;
    CheckBox cb1, cb2;
    Spinner spPrdct;
    /**
     * JSON keys read from each element of the "GT" array in PageSlidPro: the description shown in
     * the spinner and the product code sent to the service.
     */
    final String NODE_PRODUCT = "CPRODUCTDESCRIPTION";
    final String NODE_PRODUCTCODE = "NPRODUCTCODE";
    CustAdaSpn custAdaSpnExch;
    /**
     * Products parsed in PageSlidPro. The list is replaced there on a background thread, then read
     * on the main thread by the spinner adapter and by the selection listener, which indexes it by
     * spinner position.
     */
    private List<ExchGetset> ProductList = new ArrayList<>();
    Button btnSubmit;
    /**
     * Option labels for the multi-select spinner. onClick matches selected labels against these
     * exact strings. A label renamed here but not in its case there falls into the default branch
     * and sets the Clear Stocks flag instead.
     */
    private ArrayList<String> selData = new ArrayList<>();
    MultiSelectionSpinner spMultiSelect;
    ArrayList<String> selList = new ArrayList<>();
    /**
     * Built in onCreate on the main thread, so messages that PageSlidPro sends from the worker
     * thread are handled on the UI thread.
     */
    private Handler handler = null;
    /**
     * Set to "start" by ServiceCall and to "stop" by onBackPressed. The worker in
     * initiateServiceCall drops the reply when it reads "stop".
     */
    private String checkbackpressed;
    /**
     * SharedPreferences file that the logout option in showPopup clears.
     */
    public String MyPREFERENCES = "LoginPref";
    /**
     * Last service reply. It is kept in a field so the delayed runnables posted by fileHandler can
     * read it on the main thread.
     */
    private String resp = "";
    TextView txttoolbar;
    /**
     * Date captured once in onCreate. Each date picker is created with it as its starting date.
     */
    private int year;
    private int month;
    private int day;
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    private static final int Dialogid2 = 2;
    Calendar mcalender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sebimtfui);
        try {
            txttoolbar = (TextView) findViewById(R.id.toolTitlenew);
            txtStDate = (EditText) findViewById(R.id.txtGCStDt);
            txtEdDate = (EditText) findViewById(R.id.txtGCEnDt);
            txtValDate = (EditText) findViewById(R.id.txtGCVarEnDt);
            txtValFactor = (EditText) findViewById(R.id.txtGCSetlFrm);
            txtRiskPer = (EditText) findViewById(R.id.txtGCSetlTo);
            txtExcessPer = (EditText) findViewById(R.id.edtexcRetPer);
            txtadditionalPer = (EditText) findViewById(R.id.edtadditionalPer);
            cb1 = (CheckBox) findViewById(R.id.chk1);
            cb2 = (CheckBox) findViewById(R.id.chk2);
            spPrdct = (Spinner) findViewById(R.id.ddGCPrdct);
            spMultiSelect = (MultiSelectionSpinner) findViewById(R.id.ddGCExch);
            btnSubmit = (Button) findViewById(R.id.btnGCNOSSbt);
            pb = (RotateLoading) findViewById(R.id.basic);
            // Only the manual valuation factor field gets the DecimalFilter input filter; the
            // other numeric fields are sent as typed.
            txtValFactor.setFilters(new InputFilter[]{new DecimalFilter()});
            try {
                selData.add("Clear Stocks");
                selData.add("Clear Fin. Balance");
                selData.add("Transfer Mode Clearance");
                selData.add("Funded Stock at Cost");
                selData.add("Include POA Stock");
                selData.add("Ignore ELM");
                selData.add("Pledge Enabled");
                selData.add("MTF Val. Factor");
                selData.add("Collast Scrip Val. Factor");
                // Display order has no effect on the request, since onClick maps each selected
                // label by name.
                spMultiSelect.setItems(selData);
                // Pre-tick two options, so a plain submit sends tnFundedstockatcost and
                // tnIncludePoastock as 1.
                setSelection = new ArrayList<>();
                setSelection.add("Funded Stock at Cost");
                setSelection.add("Include POA Stock");
                spMultiSelect.setSelection(setSelection);
                if (Constants.appPackage.trim().equals("com.samplebr.BranchMbos")) {

                }
            } catch (Exception e) {
                e.getMessage();
            }
            // Only what==1 is acted on. It arrives from PageSlidPro after ProductList has been
            // filled with at least one product.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    int textType = msg.what;
                    if (textType==1){
                        try {
                            // The adapter is bound from the list filled by PageSlidPro. The date
                            // fields, check boxes and submit button are enabled together, and the
                            // loading spinner stops.
                            custAdaSpnExch = new CustAdaSpn(SebiMtfShortFallUi.this, ProductList);
                            spPrdct.setAdapter(custAdaSpnExch);
                            txtStDate.setEnabled(true);
                            txtEdDate.setEnabled(true);
                            cb1.setEnabled(true);
                            cb2.setEnabled(true);
                            btnSubmit.setEnabled(true);
                            pb.stop();
                        /*go to particular position*/
                            for (int po = 0; po < ProductList.size(); po++) {
                                if (ProductList.get(po).get_Exch().trim().equals("SEBI MTF")) {
                                    spPrdct.setSelection(po);
                                }
                            }
                        }catch (Exception e){
                            // If binding fails, the controls are still enabled and the spinner
                            // stopped, 10 ms later on the main looper, so the screen does not stay
                            // locked.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    txtStDate.setEnabled(true);
                                    txtEdDate.setEnabled(true);
                                    cb1.setEnabled(true);
                                    cb2.setEnabled(true);
                                    btnSubmit.setEnabled(true);
                                    pb.stop();
                                }
                            }, 10);

                        }
                    }
                }
            };
            // Keeps Constants.selProductType in step with the spinner. onClick reads it into field
            // 13 of Constants.UIdata, which ServiceCall sends as tnSebimtfProductcode.
            spPrdct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes the same ProductList the adapter was built from when
                    // message 1 was handled.
                    Constants.selProductType = ProductList.get(i).get_prodCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Calendar.MONTH is zero-based. The pickers receive it as is, and the listeners add
            // one when formatting.
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            btnSubmit.setOnClickListener(this);
            txtStDate.setOnClickListener(this);
            txtEdDate.setOnClickListener(this);
            txtValDate.setOnClickListener(this);
            // Default form values: all three dates are Constants.ConTodayDate, the valuation
            // factor, risk and additional percentages are 0, and the retention percentage is 10.
            txtStDate.setText(Constants.ConTodayDate);
            txtEdDate.setText(Constants.ConTodayDate);
            txtValDate.setText(Constants.ConTodayDate);
            txtValFactor.setText("0");
            txtRiskPer.setText("0");
            txtExcessPer.setText("10");
            txtadditionalPer.setText("0");
                // Parsing runs off the main thread. PageSlidPro reports back through handler or
                // through posts to the main looper.
                Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String[] FComArr;
                        String FCon = Constants.ServiceResp;
                        // Limit -1 keeps trailing empty fields. The product JSON is the third
                        // field, so "a~b~{...}" gives FComArr[2] = "{...}". With fewer than three
                        // fields the index throws, the catch swallows it, and no product list is
                        // loaded.
                        FComArr = FCon.split("\\~", -1);
                        String FSubNode = FComArr[2];
                        PageSlidPro(FSubNode);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
                th.start();
        }catch (Exception e){
            e.getMessage();
        }

    }

    /**
     * Parses {"GT":[{CPRODUCTDESCRIPTION, NPRODUCTCODE}, ...]} into a fresh ProductList, trimming
     * both values. An empty response does nothing. A non-empty array triggers handler message 1,
     * while an empty array or any parse failure only re-enables the controls on the main thread.
     * It is called from the worker thread, so views are only touched through posted runnables or
     * the handler.
     */
    public void PageSlidPro(String response) {
        try {
            if (!(response.equals(""))) {
                JSONObject jObj = new JSONObject(response);
                JSONArray jArray = jObj.getJSONArray("GT");
                // Replaced rather than appended to, so entries from an earlier parse never remain.
                ProductList = new ArrayList<>();
                if (jArray.length() != 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        ExchGetset objp = new ExchGetset();
                        JSONObject jo_inside = jArray.getJSONObject(i);
                        String Category = jo_inside.getString(NODE_PRODUCT).trim();
                        String Prodct = jo_inside.getString(NODE_PRODUCTCODE).trim();
                        objp.set_Exch(Category.trim());
                        objp.set_prodCode(Prodct.trim());
                        ProductList.add(objp);
                    }
                    // Sent only after the loop finishes, so the handler binds the complete list.
                    handler.sendEmptyMessage(1);
                }else{
                    // No products: the controls are enabled without an adapter, so
                    // Constants.selProductType keeps whatever value it already had.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            txtStDate.setEnabled(true);
                            txtEdDate.setEnabled(true);
                            cb1.setEnabled(true);
                            cb2.setEnabled(true);
                            btnSubmit.setEnabled(true);
                            pb.stop();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // A missing key, wrong type or malformed JSON lands here. The UI is unlocked after 10
            // ms on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtStDate.setEnabled(true);
                    txtEdDate.setEnabled(true);
                    cb1.setEnabled(true);
                    cb2.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    pb.stop();
                    pb.stop();
                }
            }, 10);
        }
    }

    @Override
    public void onClick(View v) {
        // The three date fields open their picker through showDialog with the matching request
        // code; the submit button builds and sends the request.
        switch (v.getId()){
            case R.id.txtGCStDt:
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.txtGCEnDt:
                showDialog(DATE_PICKER_ID_E);
                break;
            case R.id.txtGCVarEnDt:
                showDialog(DATE_PICKER_ID_E2);
                break;
            case R.id.btnGCNOSSbt:
                try {
                    // A ticked cb1 sends 1 as field 12, which ServiceCall passes on as
                    // tnRetentiononvar.
                    String sFrom = "0";
                    if (cb1.isChecked()) {
                        sFrom = "1";
                    }

                    // Each flag starts as "0" and becomes "1" only if its label is among the
                    // selected items. Swh31 to Swh34 reach the service as tnTransfermodeclearance,
                    // tnFundedstockatcost, tnIncludePoastock and tnIgnoreELM.
                    String Swh1 = "0";String Swh2 = "0";String Swh31 = "0";
                    String Swh32 = "0";String Swh33 = "0";
                    String Swh34 = "0";String Swh35 = "0";
                    String MtfValFactor= "0";
                    String CollastValFact= "0";

                    // With only the default ticks (Funded Stock at Cost, Include POA Stock), the
                    // loop sets just Swh32 and Swh33 to "1".
                    selList = spMultiSelect.getSelectedItems();
                    for (int i = 0; i < selList.size(); i++) {
                        switch (selList.get(i)){
                            case "Clear Fin. Balance":
                                Swh2 = "1";
                                break;
                            case "Transfer Mode Clearance":
                                Swh31 = "1";
                                break;
                            case "Funded Stock at Cost":
                                Swh32 = "1";
                                break;
                            case "Include POA Stock":
                                Swh33 = "1";
                                break;
                            case "Ignore ELM":
                                Swh34 = "1";
                                break;
                            case "Pledge Enabled":
                                Swh35 = "1";
                                break;
                            case "MTF Val. Factor":
                                MtfValFactor = "1";
                                break;
                            case "Collast Scrip Val. Factor":
                                CollastValFact = "1";
                                break;
                            // Clear Stocks, and any label not listed above, set Swh1, which is
                            // sent as tnClearstocks.
                            case "Clear Stocks":
                            default:
                                Swh1 = "1";
                                break;
                        }
                    }

                    // Text fields are sent trimmed as typed; no parsing or range check is done
                    // here.
                    String StDate = txtStDate.getText().toString().trim();
                    String EnDate = txtEdDate.getText().toString().trim();
                    String StVarEnDate = txtValDate.getText().toString().trim();
                    String SetlFract = txtValFactor.getText().toString().trim();
                    String SetlTo = txtRiskPer.getText().toString().trim();
                    String RetionPer = txtExcessPer.getText().toString().trim();
                    String additionalPer = txtadditionalPer.getText().toString().trim();
                    // Field order is a contract with ServiceCall, which reads indexes 0 to 17.
                    // With the defaults, today's date d and product code p, the string is
                    // "d|d|d|0|0|0|1|1|0|0|0|10|0|p|0|0|0|0|", and the trailing pipe yields an
                    // empty 19th element. A "|" inside any text field would shift every later
                    // index.
                    Constants.UIdata = StDate + "|" + EnDate + "|" + StVarEnDate + "|" + Swh1
                            + "|" + Swh2 + "|" + Swh31 + "|" + Swh32 + "|"+ Swh33 + "|"+ Swh34 + "|" + SetlFract + "|" + SetlTo + "|" + RetionPer + "|" + sFrom
                            + "|" + Constants.selProductType +
                            "|" + Swh35 + "|" + MtfValFactor + "|" + CollastValFact + "|" + additionalPer + "|";
                    // The spinner starts and the window stops taking touches before the call, so a
                    // second submit cannot begin while one is pending. The reply and error paths
                    // in initiateServiceCall clear the flag again.
                    pb.start();
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    ServiceCall();
                } catch (Exception e) {
                    e.getMessage();
                    pb.stop();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                break;
        }
    }
    /**
     * Unpacks Constants.UIdata by position and sends the values, together with login and firm
     * settings from Constants, as 24 named properties to the "Sebimtfctrl" method. It must run
     * after onClick has filled UIdata. Resetting checkbackpressed to "start" lets this call's
     * reply be handled.
     */
    public void ServiceCall() {
        checkbackpressed = "start";
        String[] UIArr;
        String StDate = "", EnDate = "", StVarEnDate = "", Swh1 = "", Swh2 = "", Swh3 = "", Swh4 = "", Swh5 = "", Swh6 = "", Swh9 = "", ProdeCode = "",
        PledgeEnabled = "", MtfValFactor =  "", CollastValFact = "", AdditionalValuePer = "";
        String SetlFract = "", SetlTo = "", RetionPer = "";
        String Con = Constants.UIdata;
        // Limit -1 keeps empty fields, so a blank text box still occupies its slot and index 17
        // exists even when the additional percentage is empty.
        UIArr = Con.split("\\|", -1);
        StDate = UIArr[0];
        EnDate = UIArr[1];
        StVarEnDate = UIArr[2];
        // Names here differ from onClick: Swh3 to Swh6 hold Swh31 to Swh34, and Swh9 holds sFrom
        // from cb1.
        Swh1 = UIArr[3];
        Swh2 = UIArr[4];
        Swh3 = UIArr[5];
        Swh4 = UIArr[6];
        Swh5 = UIArr[7];
        Swh6 = UIArr[8];
        SetlFract = UIArr[9];
        SetlTo = UIArr[10];
        RetionPer = UIArr[11];
        Swh9 = UIArr[12];
        ProdeCode = UIArr[13];
        PledgeEnabled = UIArr[14];
        MtfValFactor = UIArr[15];
        CollastValFact = UIArr[16];
        AdditionalValuePer = UIArr[17];
        // One PropertyInfo per parameter, indexes 0 to 23, each named and filled below; adding a
        // parameter means growing this array too.
        PropertyInfo[] prop = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        // Slots 0 to 5 carry the connection string, credentials, firm number, financial year and
        // branch from Constants; only the branch id is trimmed.
        prop[0].setName("lcDataString");
        prop[0].setValue(Constants.LD_ConStr);
        prop[1].setName("lcUserName");
        prop[1].setValue(Constants.LD_UID);
        prop[2].setName("lcPassword");
        prop[2].setValue(Constants.LD_PWD);
        prop[3].setName("lcFirmNumber");
        prop[3].setValue(Constants.ConLDFirmNum);
        prop[4].setName("lcFinancialYear");
        prop[4].setValue(Constants.ConLDFinYrs);
        prop[5].setName("lcBranchId");
        prop[5].setValue(Constants.ConBranchId.trim());
        // Each remaining slot pairs a service parameter name with its UIdata field. tcFinancedate
        // takes the start date, tcMarketdate the end date and tcVardate the third date.
        prop[6].setName("tnClearbalance");
        prop[6].setValue(Swh2);
        prop[7].setName("tcVardate");
        prop[7].setValue(StVarEnDate);
        prop[8].setName("tcFinancedate");
        prop[8].setValue(StDate);
        prop[9].setName("tcMarketdate");
        prop[9].setValue(EnDate);
        prop[10].setName("tnSebimtfProductcode");
        prop[10].setValue(ProdeCode);
        prop[11].setName("tnClearstocks");
        prop[11].setValue(Swh1);
        prop[12].setName("tnManualvalfactor");
        prop[12].setValue(SetlFract);
        prop[13].setName("tnRiskpercentage");
        prop[13].setValue(SetlTo);
        prop[14].setName("tnTransfermodeclearance");
        prop[14].setValue(Swh3);
        prop[15].setName("tnRetainionper");
        prop[15].setValue(RetionPer);
        prop[16].setName("tnRetentiononvar");
        prop[16].setValue(Swh9);
        prop[17].setName("tnFundedstockatcost");
        prop[17].setValue(Swh4);
        prop[18].setName("tnIncludePoastock");
        prop[18].setValue(Swh5);
        prop[19].setName("tnIgnoreELM");
        prop[19].setValue(Swh6);
        prop[20].setName("tnPledgeenabled");
        prop[20].setValue(PledgeEnabled);
        prop[21].setName("tnMtfvalfactor");
        prop[21].setValue(MtfValFactor);
        prop[22].setName("tnCollatscripvalfactor");
        prop[22].setValue(CollastValFact);
        prop[23].setName("tnAdditionalpercentage");
        prop[23].setValue(AdditionalValuePer);

        // Returns at once; the request and the reply handling run on a new thread.
        initiateServiceCall("Sebimtfctrl", prop);
    }

    /**
     * Starts a worker thread that calls AndroidUtils.callWebService and routes the reply string
     * through fileHandler. Dialogs and UI changes from the reply are posted to the main looper.
     */
    private void initiateServiceCall(final String MethodName, final PropertyInfo[] prop) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking network call, which is why it runs on this separate thread. If it
                    // throws, the spinner is stopped, the touch block is lifted and a message is
                    // shown, all on the main thread.
                    String result = AndroidUtils.callWebService(MethodName, prop);
                    // If the user pressed back while the call was in flight, the reply is dropped,
                    // so no dialog or new screen appears over the finishing activity.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(result);
                    }
                } catch (Exception err) {
                    // The inner try covers a failure to post to the main looper; in that case the
                    // spinner and touch block are reset directly from this thread.
                    try {
                        err.getMessage();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                pb.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                Toast.makeText(SebiMtfShortFallUi.this, "Server cannot be connected\nPlease Try Later", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        pb.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }

            // Sorts the raw reply into four cases: a failed-connection text or empty reply, a
            // "99~" success, a "01~" server message, or anything else shown verbatim. It also
            // stores the reply in resp so the posted runnables can read it.
            private void fileHandler(String response) {
                try {
                    String Responsed = response;
                    resp = response;
                    // Treats these reply texts as a failed connection: a socket timeout, a
                    // hostname resolution failure, an HTTP 500 failure, or an empty reply.
                    if (Responsed.equals("java.net.SocketTimeoutException") || Responsed.trim().contains("No address associated with hostname") ||
                            Responsed.trim().equals("") || Responsed.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || Responsed.trim().equals("") || Responsed.trim().equals("java.net.SocketTimeoutException")
                            || Responsed.trim().contains("No address associated with hostname")) {
                        // The alert appears after one second; the spinner and touch block stay
                        // until the user presses OK.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog;
                                    alertDialog = new AlertDialog.Builder(SebiMtfShortFallUi.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                }catch (Exception e){
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (Responsed.trim().startsWith("99~")) {

                        // Success branch: the second "~" field is a record count. "99~0~..."
                        // yields "0" and the No Record Found alert; any other value forwards the
                        // whole reply.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pb.stop();
                                String[] UIArr;
                                String Con = resp;
                                UIArr = Con.split("\\~", -1);
                                String responseCount = UIArr[1];
                                if (responseCount.equals("0")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(SebiMtfShortFallUi.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("No Record Found");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    // Overwrites the value that onCreate parsed the product list
                                    // from. The spinner was already stopped above, and the touch
                                    // block is lifted before navigating.
                                    Constants.ServiceResp = resp;
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    Intent i = new Intent(SebiMtfShortFallUi.this, SebiMtfMain.class);
                                    startActivity(i);
                                }
                            }
                        }, 50);
                    } else if (Responsed.startsWith("01~")) {

                        // Server message branch: the three-character "01~" prefix is cut off, so
                        // "01~Invalid input" is shown as "Invalid input".
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog;
                                alertDialog = new AlertDialog.Builder(SebiMtfShortFallUi.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pb.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);

                    } else {

                        // Any other reply is shown trimmed but otherwise unaltered. The screen
                        // still unlocks once OK is pressed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog;
                                alertDialog = new AlertDialog.Builder(SebiMtfShortFallUi.this).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        pb.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // A null reply fails the first comparison and lands here; the screen is
                    // unlocked after 10 ms without any message.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pb.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Legacy showDialog hook: Activity calls it once per id and then reuses that dialog, so a
     * reopened picker shows the last date chosen in it. Each picker starts on the date captured in
     * onCreate and cannot go past the moment the dialog was created.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog dateDialog = new DatePickerDialog(this,
                        datepickerlistner, year, month, day);
                dateDialog.getDatePicker().setMaxDate(new Date().getTime());
                return dateDialog;
            case DATE_PICKER_ID_E:
                DatePickerDialog dateDialog2 = new DatePickerDialog(this,
                        datepickerlistner1, year, month, day);
                dateDialog2.getDatePicker().setMaxDate(new Date().getTime());
                return dateDialog2;
            case DATE_PICKER_ID_E2:
                DatePickerDialog dateDialog3 = new DatePickerDialog(this,
                        datepickerlistner2, year, month, day);
                dateDialog3.getDatePicker().setMaxDate(new Date().getTime());
                return dateDialog3;
        }
        // Unknown ids produce no dialog.
        return null;
    }

    //<event listener>

    private DatePickerDialog.OnDateSetListener datepickerlistner
            = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months run 0 to 11, hence the +1. Day and month are zero-padded to two
            // digits in dd/MM/yyyy order, so day 5 with month index 2 gives "05/03/" followed by
            // the year.
            Integer i = month + 1;
            if (day < 10 && i < 10) {
                txtStDate.setText("0" + day + "/" + "0" + i + "/" + year);
            } else if (day >= 10 && i < 10) {
                txtStDate.setText(day + "/" + "0" + i + "/" + year);
            } else if (day < 10 && i >= 10) {
                txtStDate.setText("0" + day + "/" + i + "/" + year);
            } else {
                txtStDate.setText(day + "/" + i + "/" + year);
            }
        }
    };
    /**
     * Same formatting as the start-date listener, written to the end-date field.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1
            = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Integer i = month + 1;
            if (day < 10 && i < 10) {
                txtEdDate.setText("0" + day + "/" + "0" + i + "/" + year);
            } else if (day >= 10 && i < 10) {
                txtEdDate.setText(day + "/" + "0" + i + "/" + year);
            } else if (day < 10 && i >= 10) {
                txtEdDate.setText("0" + day + "/" + i + "/" + year);
            } else {
                txtEdDate.setText(day + "/" + i + "/" + year);
            }
        }
    };
    /**
     * Same formatting again, written to the third date field, which is sent as tcVardate.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner2
            = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Integer i = month + 1;
            if (day < 10 && i < 10) {
                txtValDate.setText("0" + day + "/" + "0" + i + "/" + year);
            } else if (day >= 10 && i < 10) {
                txtValDate.setText(day + "/" + "0" + i + "/" + year);
            } else if (day < 10 && i >= 10) {
                txtValDate.setText("0" + day + "/" + i + "/" + year);
            } else {
                txtValDate.setText(day + "/" + i + "/" + year);
            }
        }
    };

    /**
     * Marks any reply still pending as unwanted before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        checkbackpressed = "stop";
        super.onBackPressed();
    }

    /**
     * Inflates menu_main into the action bar; returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds a popup from menu_main offering logout, the menu screen and the search menu screen.
     * Logout asks for confirmation first, and its NO button only closes the alert.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog;
                    alertDialog = new AlertDialog.Builder(SebiMtfShortFallUi.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // commit() writes synchronously, so the login preferences are cleared
                            // before LoginActivity starts. FLAG_ACTIVITY_CLEAR_TOP removes
                            // activities above an existing LoginActivity in the task.
                            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            settings.edit().clear().commit();
                            Toast.makeText(SebiMtfShortFallUi.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(SebiMtfShortFallUi.this, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent i = new Intent(SebiMtfShortFallUi.this, MenusActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent i = new Intent(SebiMtfShortFallUi.this, SearchMenus.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                // Returning false reports the click as not consumed; any navigation has already
                // been started.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Clears the given menu and inflates menu_main again, replacing the inflation done in
     * showPopup. It then titles the loginName item with "Welcome" and the user id and hides refrr.
     * The result is whatever Activity.onPrepareOptionsMenu returns for this menu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        MenuItem item;
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        item = menu.findItem(R.id.loginName);
        String text = "Welcome " + Constants.LD_UID;
        item.setTitle(text);
        item = menu.findItem(R.id.refrr);
        item.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
}
