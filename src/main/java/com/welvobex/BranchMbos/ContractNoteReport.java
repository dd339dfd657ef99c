/*
 * Lets a user pick an account code, fetch that account's contract records for a date range from a
 * SOAP web service, and then open one record or send up to five of them. Clicks handled in onClick
 * lead to ServiceCall, ServiceCallView or ServiceCallSend, and each of these packs named
 * PropertyInfo parameters and hands them to initiateSerViceCall. initiateSerViceCall calls
 * AndroidUtils.callWebService on a new thread, and its fileHandler sorts the reply by its prefix.
 * The selecter field records which request is in flight, so a "99~" reply is parsed into the list
 * by testMethod after a lookup, shown as a message after a send, or opened as a file after a view.
 * List rows live in contractArr and chosen row positions in the static
 * ContractAdapter.selectedlist; startDt is only set by ServiceCall, so view and send reuse the
 * start date of the latest lookup.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.ClientService;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.ContractAdapter;
import com.victor.loading.rotate.RotateLoading;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ContractNoteReport extends AppCompatActivity implements View.OnClickListener{
    EditText edtclientDet;
    Button btnGetClient;
    ListView ContractList;
    ImageView ImgSubmit,PdfSubit;
    LinearLayout ReportLayout,TotalLayout;
    ArrayList<HashMap<String, String>> contractArr;
    /**
     * These static strings are the keys of each row map in contractArr, and each matches the JSON
     * field name that testMethod reads, including Settlement, whose key is "VALLAN". They are not
     * final, so changing one changes the key for every row built afterwards.
     */
    public static String CONTDATE="CONTDATE";
    public static String EXCHANGE="EXCHANGE";
    public static String BOOKTYPE="BOOKTYPE";
    public static String Settlement="VALLAN";
    public static String CONTRACT="CONTRACT";
    public static String CSELECT="CSELECT";
    public static String PRODDESC="PRODDESC";
    public static String PRODCD="PRODCD";
    /**
     * d1, df and datesend are scratch fields for the date conversion in testMethod. datesend keeps
     * its value between rows, so a row whose date fails to parse gets the previous row's date, or
     * null if it is the first row.
     */
    Date d1;
    SimpleDateFormat df;
    String datesend;
    ContractAdapter contractAdapter;
    /**
     * Created in onCreate on the main thread, so testMethod can call sendEmptyMessage from the
     * worker thread and handleMessage still runs on the UI thread. what 0 shows the fetched list,
     * and any other value shows a generic error alert.
     */
    Handler h;
    RotateLoading progressBar1;
    HashMap<String, String> resultp = new HashMap<>();
    boolean pdfshare=false;
    String StrMethodName = "";
    /**
     * Holds the last raw service reply. It is written on the worker thread in fileHandler and read
     * later by the runnables that fileHandler posts to the main looper.
     */
    String resp = "";

    /**
     * Set to "start" before each request and to "stop" by onBackPressed. The worker thread skips
     * fileHandler when it finds "stop", so a reply that arrives after leaving the screen raises no
     * dialogs.
     */
    String checkbackpressed = "";
    TextView toolTitlenew,lbl2,lbl3,lbl4;
    public  String MyPREFERENCES = "LoginPref" ;
    String RowData;
    Button btnSend,btnView;
    /**
     * One of "submitedcontract", "viewcontract" or "sendContract". fileHandler reads it to decide
     * what to do with the text after "99~".
     */
    private String selecter="submitedcontract";
    /**
     * Start date taken from Constants.UIdata in ServiceCall, and later sent as lcContractDate by
     * the view and send requests.
     */
    private String  startDt;

    /**
     * Binds the views, hides two header labels for the margin menu, wires the click and text
     * listeners and builds the handler that shows lookup results. Any exception during setup is
     * swallowed, which leaves the screen partly wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_note_report);
        try {
            edtclientDet = (EditText) findViewById(R.id.txtselClientDet);
            btnGetClient = (Button) findViewById(R.id.btnAllClients);
            ImgSubmit = (ImageView) findViewById(R.id.imgSubmit);
            PdfSubit = (ImageView) findViewById(R.id.pdf);
            ReportLayout = (LinearLayout) findViewById(R.id.reportLayout);
            ContractList = (ListView) findViewById(R.id.Contractlist);
            TotalLayout = (LinearLayout) findViewById(R.id.totalview);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            toolTitlenew = (TextView) findViewById(R.id.toolTitlenew);
            lbl2 = (TextView) findViewById(R.id.lbl2);
            lbl3 = (TextView) findViewById(R.id.lbl3);
            lbl4 = (TextView) findViewById(R.id.lbl4);
            toolTitlenew.setText(Constants.ToolbarName);
            // The same layout serves the "Margin Status Declaration" menu. For that menu two
            // column labels are hidden and the fourth label is renamed to "File Name".
            if (Constants.ToolbarName.equals("Margin Status Declaration")){
                lbl2.setVisibility(View.GONE);
                lbl3.setVisibility(View.GONE);
                lbl4.setText("File Name");
            }

             btnSend = (Button) findViewById(R.id.contractSend);
            btnView=(Button) findViewById(R.id.viewContract);


            // Upper-cases account codes as the user types them.
            edtclientDet.setFilters(new InputFilter[] {new InputFilter.AllCaps() });

            ImgSubmit.setOnClickListener(this);
            btnSend.setOnClickListener(this);
            btnView.setOnClickListener(this);

            btnGetClient.setOnClickListener(this);
            contractArr = new ArrayList<>();


             // Empties the shared client list each time this screen is created, so a client search
             // here starts from nothing.
             Constants.clientList.clear();
            edtclientDet.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit to the account code hides the report and totals, so a list fetched
                    // for one code is not shown under a different code.
                    ReportLayout.setVisibility(View.GONE);
                    TotalLayout.setVisibility(View.GONE);

                }

            });



            h = new Handler() {
                public void handleMessage(Message msg) {

                    // Success path: show the layouts, stop the spinner and let touches through
                    // again before showing the rows.
                    if (msg.what == 0) {

                        ReportLayout.setVisibility(View.VISIBLE);
                        TotalLayout.setVisibility(View.VISIBLE);
                        progressBar1.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        // A new adapter is built each time because testMethod assigns a new list
                        // object to contractArr rather than filling the old one.
                        contractAdapter= new ContractAdapter(ContractNoteReport.this,contractArr);
                        ContractList.setAdapter(contractAdapter);
                        progressBar1.stop();

                    } else {

                        // Reached when testMethod sends what 1 after a JSON or field error.
                        // Pressing OK restores the layouts and unblocks touch.
                        AlertDialog dialog = new AlertDialog.Builder(ContractNoteReport.this).create();

                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setMessage("Something went wrong please try again later");

                        dialog.setButton2("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                ReportLayout.setVisibility(View.VISIBLE);
                                TotalLayout.setVisibility(View.VISIBLE);

                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


                            }
                        });

                        dialog.show();
                    }
                }
            };

        }catch (Exception e){
            e.getMessage();
        }

    }

    /**
     * Routes the four buttons. The submit, view and send cases each start the spinner first; the
     * matching alert's OK button or a later result path stops it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnAllClients:
                try{

                    // If the text still equals the last chosen client, an empty search string is
                    // sent, which asks for the unfiltered client list. Otherwise the typed text is
                    // sent as the filter.
                    if(Constants.lastSelClient.equals(edtclientDet.getText().toString().trim())){
                        ClientService client1 = new ClientService(this, ContractNoteReport.this, edtclientDet, progressBar1);
                        // Constants.UIdata is split on "|" with limit -1 so trailing empty parts
                        // are kept. For example "S|E" gives start "S" and end "E". A value with no
                        // "|" makes index 1 throw, and the catch below swallows it, so no list is
                        // fetched.
                        String[] splitsdates = Constants.UIdata.split("\\|", -1);
                        String startDate = splitsdates[0];
                        String endDate = splitsdates[1];
                        client1.ServiceGetClientList("", Constants.ToolbarName, Constants.ConTodayDate, startDate, endDate);

                    }else{
                        ClientService client1 = new ClientService(this, ContractNoteReport.this, edtclientDet, progressBar1);
                        String[] splitsdates = Constants.UIdata.split("\\|", -1);
                        String startDate = splitsdates[0];
                        String endDate = splitsdates[1];
                        client1.ServiceGetClientList(edtclientDet.getText().toString().trim(), Constants.ToolbarName, Constants.ConTodayDate, startDate, endDate);
                    }

                }catch (Exception e){
                    e.getMessage();
                }

                break;

            // Stores the trimmed text as the globally selected client code, then either warns or
            // starts the contract lookup.
            case R.id.imgSubmit:
                try{
                        progressBar1.start();
                        pdfshare = false;
                        Constants.selClientCode = edtclientDet.getText().toString().trim();
                    // Rejects both empty text and the placeholder text "Please Select A/c Code",
                    // which can appear in the field.
                    if (Constants.selClientCode.equals("") || Constants.selClientCode.equals("Please Select "+ "A/c" +" Code")) {

                        AlertDialog dialog = new AlertDialog.Builder(ContractNoteReport.this).create();
                        dialog.setCancelable(false);

                        dialog.setTitle("Alert");
                        dialog.setMessage("Please Select " + "A/c" + " Code");
                        dialog.setIcon(R.drawable.spam);

                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                            }
                        });

                        dialog.show();

                    }else {
                        ServiceCall();
                    }
                }catch (Exception e){
                    e.getMessage();
                    progressBar1.stop();
                }
            break;

            // Viewing needs exactly one selected row, because the reply names a single file to
            // open.
            case R.id.viewContract:
                try {
                    progressBar1.start();
                    pdfshare = false;

                        // selectedlist is a static list on ContractAdapter holding row positions.
                        // ServiceCall clears it before each new lookup.
                        if (ContractAdapter.selectedlist.isEmpty()) {

                            AlertDialog dialog = new AlertDialog.Builder(ContractNoteReport.this).create();
                            dialog.setTitle("Alert");
                            dialog.setCancelable(false);
                            dialog.setMessage("Select atleast one record to view");
                            dialog.setButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    progressBar1.stop();


                                }
                            });
                            dialog.show();

                        } else if (ContractAdapter.selectedlist.size() > 1) {
                            AlertDialog dialog = new AlertDialog.Builder(ContractNoteReport.this).create();
                            dialog.setTitle("Alert");
                            dialog.setCancelable(false);
                            dialog.setMessage("You can view only one record at a time..");
                            dialog.setButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                   progressBar1.stop();
                                }
                            });
                            dialog.show();
                        }
                        else {

                            ServiceCallView();

                        }
                    }catch(Exception e){
                        e.getMessage();
                    }
                break;

            // Sending needs between one and five selected rows.
            case R.id.contractSend:
                try {
                    progressBar1.start();
                    pdfshare = false;

                    if (ContractAdapter.selectedlist.isEmpty() ) {

                        AlertDialog dialog = new AlertDialog.Builder(ContractNoteReport.this).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setMessage("Select record to send");

                        dialog.setButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();

                            }
                        });
                        dialog.show();

                    } else if (ContractAdapter.selectedlist.size() > 5) {
                        AlertDialog dialog = new AlertDialog.Builder(ContractNoteReport.this).create();
                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setMessage("Maximum 5 records can be selected");

                        dialog.setButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                progressBar1.stop();


                            }
                        });
                        dialog.show();
                    }
                    else {

                        ServiceCallSend();

                    }
                }catch(Exception e){
                    e.getMessage();
                }

            break;
        }
    }

    /**
     * Starts the contract lookup for Constants.selClientCode over the date range in
     * Constants.UIdata. Its "99~" reply is parsed by testMethod.
     */
    private void ServiceCall() {
        try{
            resp="";
            checkbackpressed = "start";
            selecter="submitedcontract";

            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null when no view has focus. The inner catch absorbs
                // that, so a failure to hide the keyboard does not stop the request.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            // Blocks all touches on the window while the request runs. The dialog buttons and
            // delayed runnables in fileHandler clear the flag again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Row positions in selectedlist point into the old contractArr, so both are reset
            // together before new rows arrive.
            contractArr = new ArrayList<>();
            ContractAdapter.selectedlist.clear();
            // INVISIBLE rather than GONE keeps the layout's space while the request runs.
            ReportLayout.setVisibility(View.INVISIBLE);
            TotalLayout.setVisibility(View.INVISIBLE);

            // startDt is kept in a field because the view and send requests send it again later as
            // the contract date.
            String[] splitsdates = Constants.UIdata.split("\\|", -1);
            startDt = splitsdates[0];
            String endDate = splitsdates[1];


            // Eleven named parameters. The names are what the web service receives, so each name
            // must keep its matching value when editing.
            PropertyInfo[] p = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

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
            p[7].setValue(Constants.selClientCode);

            p[8].setName("lcStartDate");
            p[8].setValue(startDt);

            p[9].setName("lcEndDate");
            p[9].setValue(endDate);

            p[10].setName("lcMenuName");
            p[10].setValue(Constants.ToolbarName);


            // The reply comes back to fileHandler on the worker thread, and selecter is
            // "submitedcontract" for this call.
            initiateSerViceCall("getDigitalContractsLookup",p);



        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Builds the request for the single selected row and asks the service for a viewable file.
     * This method has no try of its own, so an exception here, such as trim on a missing key,
     * reaches the catch in onClick.
     */
    private void ServiceCallView() {

        RowData = "";
         selecter = "viewcontract";
         checkbackpressed = "start";

        // Each selected row becomes nine "~"-separated fields with a fixed "Y" second, ended by
        // "|". For example, rows with EXCHANGE "X", BOOKTYPE "B", VALLAN "V", CONTRACT "C",
        // CONTDATE "D", CSELECT "S", PRODDESC "P", PRODCD "Q" give "X~Y~B~V~C~D~S~P~Q|".
        for (int i = 0; i < ContractAdapter.selectedlist.size(); i++) {
            Integer pos = (Integer) ContractAdapter.selectedlist.get(i);

            // The cast is needed because selectedlist hands back its items as Object; each item is
            // a row index into contractArr.
            resultp = contractArr.get(pos);

          // CONTDATE here is the dd/MM/yyyy text stored by testMethod, not the raw server value.
          RowData=RowData+resultp.get(EXCHANGE).trim()+"~"+"Y"+"~"+resultp.get(BOOKTYPE).trim()+"~"+resultp.get(Settlement).trim()+"~"+resultp.get(CONTRACT).trim()+"~"+resultp.get(CONTDATE).trim()+"~"+resultp.get(CSELECT).trim()+"~"+resultp.get(PRODDESC).trim()+"~"+resultp.get(PRODCD).trim()+"|";

        }

        // Twelve parameters. The date is the lookup's start date from startDt, the terminal code
        // is always empty, and lcSelctedList carries RowData.
        PropertyInfo[] p = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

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
        p[7].setValue(Constants.selClientCode);

        p[8].setName("lcContractDate");
        p[8].setValue(startDt);

        p[9].setName("lcTerminalCode");
        p[9].setValue("");

        p[10].setName("lcSelctedList");
        p[10].setValue(RowData);

        p[11].setName("lcMenuName");
        p[11].setValue(Constants.ToolbarName);

        // With selecter at "viewcontract", a "99~" reply is treated as a file name to open.
        initiateSerViceCall("viewDigitalContracts", p);


    }

    /**
     * Sends up to five selected rows through the service. The payload is built the same way as in
     * ServiceCallView, and a "99~" reply's text is shown in an alert.
     */
    private void ServiceCallSend() {
        try{

             resp="";
             RowData = "";
            selecter = "sendContract";
            // Touch is blocked here as well. The alert's OK button and the delayed runnable in the
            // "99~" branch clear it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            checkbackpressed = "start";

            for (int i = 0; i < ContractAdapter.selectedlist.size(); i++) {
                Integer pos = (Integer) ContractAdapter.selectedlist.get(i);

                resultp = contractArr.get(pos);

                // Same row encoding as ServiceCallView, repeated once per selected row. For
                // example, three rows give three "|"-ended segments joined together.
                RowData=RowData+resultp.get(EXCHANGE).trim()+"~"+"Y"+"~"+resultp.get(BOOKTYPE).trim()+"~"+resultp.get(Settlement).trim()+"~"+resultp.get(CONTRACT).trim()+"~"+resultp.get(CONTDATE).trim()+"~"+resultp.get(CSELECT).trim()+"~"+resultp.get(PRODDESC).trim()+"~"+resultp.get(PRODCD).trim()+"|";

            }

            PropertyInfo[] p = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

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
            p[7].setValue(Constants.selClientCode);

            p[8].setName("lcContractDate");
            p[8].setValue(startDt);

            p[9].setName("lcTerminalCode");
            p[9].setValue("");

            p[10].setName("lcSelctedList");
            p[10].setValue(RowData);

            p[11].setName("lcMenuName");
            p[11].setValue(Constants.ToolbarName);

            initiateSerViceCall("sendDigitalContracts", p);

        }catch(Exception e){
            e.getMessage();
        }
    }

    /**
     * Android does not allow network calls on the main thread, so the call runs on a new thread.
     * Everything that touches views is posted to the main looper, apart from testMethod, which
     * signals the handler h.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {

        final Thread mythread = new Thread(new Runnable() {
            public void run() {


                try {
                    // Blocks the worker thread until the service returns a string; failures may
                    // come back as text rather than as an exception, which fileHandler checks for.
                    final String response = AndroidUtils.callWebService(methodName, p);

                    // Skips handling when the user has backed out of the screen.
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }

                } catch (Exception e) {
                    // An exception from the call itself shows no message; it only stops the
                    // spinner and unblocks touch on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e1) {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            }
                        }
                    });
                }
            }
            // Sorts the reply by its content: connection failure text, "99~" success, "01~"
            // service message, or anything else, which is shown as it is.
            private void fileHandler(final String response) {
                try {
                    resp = response;


                    // Treats a timeout text, a host lookup failure, an empty reply or an HTTP 500
                    // text as a lost connection.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") ||
                            resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {

                        // The alert is posted with a 1000 ms delay on the main looper, and
                        // pressing OK unblocks the screen.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog dialog = new AlertDialog.Builder(ContractNoteReport.this).create();
                                    dialog.setTitle("Alert");
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    });
                                    dialog.show();

                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    }, 10);


                                }
                            }
                        }, 1000);
                    } else if (resp.trim().startsWith("99~")) {
                        // In the success branch the spinner is stopped and touch unblocked after
                        // 1000 ms, whatever selecter holds.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 1000);
                        // Split with limit -1 on "~". For example "99~abc~def" gives
                        // ["99","abc","def"], so only "abc" is used. A payload that itself
                        // contains "~" is cut at the first one.
                        final String[] Ressplit = resp.split("\\~", -1);

                        // The lookup's JSON is parsed right here on the worker thread. testMethod
                        // then reports back through the handler h or a posted dialog.
                        if(selecter.equals("submitedcontract")){
                            try{

                                testMethod(Ressplit[1]);
                            }catch (Exception e){
                                e.getMessage();
                                progressBar1.stop();}
                        }else if(selecter.equals("sendContract")){
                            // After a send, the text after "99~" is shown as the service's
                            // message.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        AlertDialog dialog = new AlertDialog.Builder(ContractNoteReport.this).create();
                                        dialog.setTitle("Alert");
                                        dialog.setCancelable(false);
                                        dialog.setMessage(Ressplit[1]);
                                        dialog.setIcon(R.drawable.spam);
                                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar1.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                            }
                                        });
                                        dialog.show();


                                    } catch (Exception e) {
                                        e.getMessage();
                                        progressBar1.stop();
                                    }
                                }
                            }, 1000);

                        }else{
                            // After a view, the text after "99~" is taken as a file name and saved
                            // in Constants.Filename.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    try{

                                        Constants.Filename=  Ressplit[1];

                                        // Names containing "pdf" are opened by any app that
                                        // handles ACTION_VIEW for the URI built from
                                        // Constants.PathName plus "Contract/" plus the name. Other
                                        // names open in ViewContract with its folder set to
                                        // "Contract/".
                                        if(Constants.Filename.contains("pdf"))
                                        {
                                            Intent intent = new Intent(Intent.ACTION_VIEW)
                                                    .setData(Uri.parse(Constants.PathName+"Contract/" +Constants.Filename));
                                            startActivity(intent);
                                        }
                                        else
                                        {
                                            ViewContract.FolderName = "Contract/";
                                            Intent iii = new Intent(ContractNoteReport.this, ViewContract.class);
                                            startActivity(iii);
                                    }
                                    }catch (Exception e){
                                       e.getMessage();
                                    }
                                }
                            }, 1000);
                        }



                    }  else if (resp.startsWith("01~")) {
                        // A reply starting with "01~" is a message from the service, shown after a
                        // 50 ms delay.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                AlertDialog dialog = new AlertDialog.Builder(ContractNoteReport.this).create();
                                dialog.setCancelable(false);
                                dialog.setTitle("Alert");
                                // The first three characters are dropped, so "01~No data" shows
                                // "No data".
                                dialog.setMessage(resp.trim().substring(3));
                                dialog.setIcon(R.drawable.spam);


                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    }
                                });

                                dialog.show();
                            }
                        }, 50);

                    } else {

                        // Any other reply is shown to the user as its trimmed text.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {


                                AlertDialog dialog = new AlertDialog.Builder(ContractNoteReport.this).create();
                                dialog.setCancelable(false);
                                dialog.setTitle("Alert");
                                dialog.setMessage(resp.trim());
                                dialog.setIcon(R.drawable.spam);


                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    }
                                });

                                dialog.show();

                            }
                        }, 50);


                    }


                } catch (Exception e) {
                    e.getMessage();
                    // If sorting the reply throws, the screen is unblocked after 10 ms without
                    // showing a message.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }
                    }, 10);

                }
            }



        });


        mythread.start();
    }


    /**
     * Turns the lookup's JSON payload into contractArr rows, then sends what 0 to h when there are
     * rows or shows "No Record Found" when the array is empty.
     */
    private void testMethod(String jsonString) {
        try {
            JSONObject jObject = new JSONObject(jsonString);
            // getJSONArray throws if "GT" is missing. The outer catch then sends what 1 so the
            // handler shows the generic alert.
            JSONArray jArryGT = jObject.getJSONArray("GT");
            // A new list replaces contractArr on the worker thread. The handler builds the adapter
            // over it only after the loop finishes.
            contractArr = new ArrayList<>();

            if (jArryGT.length() != 0) {

                for (int i = 0; i < jArryGT.length(); i++) {

                    JSONObject jsonObject = jArryGT.getJSONObject(i);

                    // getString throws JSONException when a field is missing, so one incomplete
                    // element fails the whole lookup.
                    String CONTDATE = jsonObject.getString("CONTDATE");
                    String Exchange = jsonObject.getString("EXCHANGE");
                    String Booktype = jsonObject.getString("BOOKTYPE");
                    String Settlement = jsonObject.getString("VALLAN");
                    String contract = jsonObject.getString("CONTRACT");
                    String cselect = jsonObject.getString("CSELECT");
                    String ProdDesc = jsonObject.getString("PRODDESC");
                    String ProdCd = jsonObject.getString("PRODCD");


                    HashMap<String, String> Hresult = new HashMap<>();

                    // Convert the contract date from yyyy-MM-dd to dd/MM/yyyy
                    try {
                        // Keeps the first ten characters, the yyyy-MM-dd part of a value such as
                        // "yyyy-MM-ddThh:mm:ss". A value shorter than ten characters throws
                        // StringIndexOutOfBoundsException, which this catch does not handle, so
                        // the outer catch takes over.
                        String contractDate = CONTDATE.substring(0, 10).trim();
                        // A parse failure is caught here and the row gets whatever datesend
                        // already holds.
                        d1 = new SimpleDateFormat("yyyy-MM-dd").parse(contractDate);
                        df = new SimpleDateFormat("dd/MM/yyyy");
                        datesend = df.format(d1);
                    } catch (ParseException e) {
                        e.getMessage();
                    }

                    // The local variables CONTDATE and Settlement hide the static key fields of
                    // the same names, so this. is needed to reach the keys. Without it the raw
                    // values would be used as keys.
                    Hresult.put(this.CONTDATE, datesend);
                    Hresult.put(this.EXCHANGE,Exchange);
                    Hresult.put(this.BOOKTYPE,Booktype);
                    Hresult.put(this.Settlement,Settlement);
                    Hresult.put(this.CONTRACT,contract);
                    Hresult.put(this.CSELECT,cselect);
                    Hresult.put(this.PRODDESC,ProdDesc);
                    Hresult.put(this.PRODCD,ProdCd);

                    contractArr.add(Hresult);

                }
                // Hands the result to the main thread, where handleMessage builds the adapter over
                // contractArr.
                h.sendEmptyMessage(0);
            }else{

                // An empty "GT" array leaves contractArr empty. OK hides the report layouts and
                // unblocks touch.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = new AlertDialog.Builder(ContractNoteReport.this).create();

                        dialog.setTitle("Alert");
                        dialog.setCancelable(false);
                        dialog.setMessage("No Record Found");
                        dialog.setIcon(R.drawable.spam);

                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                progressBar1.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);

                            }
                        });

                        dialog.show();
                    }
                }, 50);
            }
        } catch (Exception e) {
            e.getMessage();
            // Any JSON or field error lands here and shows the handler's generic alert.
            h.sendEmptyMessage(1);
        }
    }



    /**
     * Puts menu_main into the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Shows menu_main as a popup anchored to the given view, with logout, the main menu and the
     * search menu as choices. It returns false for every item.
     */
    public void showPopup(final View view) {

        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(ContractNoteReport.this, view);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem item)
            {
                if (item.getItemId()==R.id.logout){

                    AlertDialog dialog = new AlertDialog.Builder(ContractNoteReport.this).create();
                    dialog.setTitle("Alert");
                    dialog.setCancelable(false);
                    dialog.setMessage("Are you sure you want to logout ?");

                    // NO only dismisses the dialog.
                    dialog.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Logout wipes every value stored under "LoginPref". commit writes
                            // synchronously before LoginActivity is started with CLEAR_TOP.
                            SharedPreferences.Editor editor = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
                            editor.clear().commit();
                            Toast.makeText(ContractNoteReport.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent iii = new Intent(ContractNoteReport.this, LoginActivity.class);
                            iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(iii);
                        }
                    });

                    dialog.show();
                }else if (item.getItemId()==R.id.menus){
                    // CLEAR_TOP brings back an existing MenusActivity instance if one is in the
                    // back stack, closing the activities above it.
                    Intent iii =new Intent(ContractNoteReport.this, MenusActivity.class);
                    iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(iii);

                }else if (item.getItemId()==R.id.submenus){
                    Intent iii =new Intent(ContractNoteReport.this, SearchMenus.class);
                    iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(iii);                }
                return false;
            }
        });

        // The menu is inflated here and then inflated again inside onPrepareOptionsMenu2, which
        // first clears it, so the items appear once.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();
    }

    /**
     * Shared menu preparation. It re-inflates menu_main, puts the user id into the loginName
     * title, hides refrr and returns the base class result.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Leaving clears the selected client and file name held in Constants, so the next screen
     * starts without them.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selClientCode="";
        Constants.Filename ="";
        // Set after super.onBackPressed has begun finishing the activity. A reply that arrives
        // later sees "stop" and is dropped.
        checkbackpressed = "stop";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

}
