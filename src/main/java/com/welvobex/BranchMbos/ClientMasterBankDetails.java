/*
 * Shows a client's bank accounts, parsed from the JSON string in Constants.ClmBankDetails, as a
 * list where a tap opens a details dialog. It also records the visit through an "OptionHistory"
 * web service call. onCreate creates the main-thread handler first and then calls jsonParsing,
 * which fills bankAccounts and sends message 1 so the handler attaches the adapter once onCreate
 * has returned. onItemClick reads the same bankAccounts list the adapter was built from. The web
 * call runs on its own thread and reports back only through handlers on the main looper. showPopup
 * and onPrepareOptionsMenu2 supply the overflow menu with logout and navigation.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.ClmBankDetailsGetSet;
import com.welvobex.CustomAdapter.CustAdapterClmBankDetails;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ClientMasterBankDetails extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Keys read from each object of the "GT" array. A missing or blank value for any of them, or
     * the text "null", becomes "NA" in the parsed account.
     */
    public static String  NODE_CBANKCODE="CBANKCODE";
    public static String  NODE_CACCOUNTNUMBER="CACCOUNTNUMBER";
    public static String  NODE_CIFSICODE="CIFSICODE";
    public static String  NODE_CBANKNAME="CBANKNAME";
    public static String  NODE_CBANKACCOUNTTYPE="CBANKACCOUNTTYPE";


    public static String  NODE_CDEFAULT="CDEFAULT";
    public static String  NODE_CPOWEROFATTORNEY="CPOWEROFATTORNEY";
    public static String  NODE_CNACHNO="CNACHNO";
    public static String  NODE_CCHEQUEPRINTNAME="CCHEQUEPRINTNAME";
    /**
     * The MICR code is read from the key "CMICRBANKCODE", not from a key spelled like the
     * constant.
     */
    public static String  NODE_MICRCODE="CMICRBANKCODE";


    int getNodeListLength;
    /**
     * jsonParsing sends message 1 to this handler, so it must be assigned before jsonParsing runs.
     * If it were still null, the send would throw and land in the parse's catch.
     */
    public Handler handler = null;


    RotateLoading progressBar1;
    ListView ClmBankDetailsList=null;
    /**
     * Null until a non-empty "GT" array is parsed. It is then filled in array order, so a list
     * position equals the "GT" index.
     */
    List<ClmBankDetailsGetSet> bankAccounts;
    CustAdapterClmBankDetails custAdapterClmBankDetails;
    /**
     * Name of the SharedPreferences file that the logout choice clears.
     */
    public String MyPREFERENCES = "LoginPref";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clm_bank_details);
        ClmBankDetailsList=(ListView) findViewById(R.id.bankList);
        progressBar1 = (RotateLoading) findViewById(R.id.basic);
        // The spinner keeps turning until the handler attaches the adapter or an error or alert
        // path stops it.
        progressBar1.start();

        ClmBankDetailsList.setOnItemClickListener(this);

        // Created with no looper argument inside onCreate, so it is bound to the main thread and
        // may touch views. Message 1 is the only one handled. It builds the adapter from bankAccounts
        // and stops the spinner.
        handler = new Handler() {
            public void handleMessage(Message msg) {

                if (msg.what == 1) {
                    try {
                        // bankAccounts is read when the message is handled, so the adapter gets
                        // the list jsonParsing finished building.
                        custAdapterClmBankDetails = new CustAdapterClmBankDetails(ClientMasterBankDetails.this, bankAccounts);
                        ClmBankDetailsList.setAdapter(custAdapterClmBankDetails);
                        progressBar1.stop();

                    } catch (Exception w) {
                        // A failure here is swallowed before progressBar1.stop() runs, so the
                        // spinner stays on.
                        w.getMessage();
                    }

                }
            }

        };

        // An empty string means no details were loaded. No parsing and no OptionHistory call
        // happen on this path.
        if(Constants.ClmBankDetails.equals(""))
        {
            AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterBankDetails.this).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Something went wrong.Please try Again Later");
            // setCancelable(false) makes OK the only way to close this alert, and only OK stops
            // the spinner.
            alertDialog.setButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    progressBar1.stop();
                }
            });
            alertDialog.show();
        }
        else
        {
            // Parsing runs on the main thread here. The adapter itself is attached later, when the
            // queued message 1 is handled.
            jsonParsing(Constants.ClmBankDetails);
            // Example: with selClientCode "C001", the menu name sent is "Bank Details for C001".
            String Menu="Bank Details for "+Constants.selClientCode;
            // This runs whatever jsonParsing found, because that method catches its own errors.
            ServiceCallOptionHistry(Menu);
        }
    }

    /**
     * Expects a root object whose "GT" array holds one object per account. Malformed JSON or a
     * missing "GT" key is caught below. When that happens no adapter is set, the list stays
     * empty, the spinner is stopped and a message is shown.
     */
    public void jsonParsing(String ClmBankDetails) {
        try {
            JSONObject jsonRootObject = new JSONObject(ClmBankDetails);
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
            getNodeListLength=jsonArray.length();

            // An empty "GT" array leaves bankAccounts null and sets no adapter, so onItemClick can
            // never run for it. Only the "No Record Found" dialog's OK stops the spinner.
            if (jsonArray.length() != 0 ) {
                bankAccounts = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    ClmBankDetailsGetSet bankAccount = new ClmBankDetailsGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Each of the ten fields uses the same test: the key must exist, the value
                    // must not be blank once trimmed, and it must not be the text "null", which
                    // org.json's getString gives for a JSON null. Example: "  AB01 " is stored as
                    // "AB01", while "   " or null is stored as "NA". Numbers are turned into their
                    // text by getString, so 12345 becomes "12345".
                    if (jsonObject.has(NODE_CBANKCODE) && !jsonObject.getString(NODE_CBANKCODE).trim().equals("") &&
                            !jsonObject.getString(NODE_CBANKCODE).equals("null") && !jsonObject.getString(NODE_CBANKCODE).equals(null))
                    {
                        bankAccount.set_bankCode(jsonObject.getString(NODE_CBANKCODE).trim());
                    }
                    else
                    {
                        bankAccount.set_bankCode("NA");
                    }

                    if (jsonObject.has(NODE_CBANKNAME) && !jsonObject.getString(NODE_CBANKNAME).trim().equals("") &&
                            !jsonObject.getString(NODE_CBANKNAME).equals("null") && !jsonObject.getString(NODE_CBANKNAME).equals(null))
                    {
                        bankAccount.set_bankName(jsonObject.getString(NODE_CBANKNAME).trim());
                    }
                    else
                    {
                        bankAccount.set_bankName("NA");
                    }

                    if (jsonObject.has(NODE_CACCOUNTNUMBER) && !jsonObject.getString(NODE_CACCOUNTNUMBER).trim().equals("") &&
                            !jsonObject.getString(NODE_CACCOUNTNUMBER).equals("null") && !jsonObject.getString(NODE_CACCOUNTNUMBER).equals(null))
                    {
                        bankAccount.set_accNo(jsonObject.getString(NODE_CACCOUNTNUMBER).trim());
                    }
                    else
                    {
                        bankAccount.set_accNo("NA");
                    }

                    if (jsonObject.has(NODE_CBANKACCOUNTTYPE) && !jsonObject.getString(NODE_CBANKACCOUNTTYPE).trim().equals("") &&
                            !jsonObject.getString(NODE_CBANKACCOUNTTYPE).equals("null") && !jsonObject.getString(NODE_CBANKACCOUNTTYPE).equals(null))
                    {
                        bankAccount.set_accType(jsonObject.getString(NODE_CBANKACCOUNTTYPE).trim());
                    }
                    else
                    {
                        bankAccount.set_accType("NA");
                    }
                    if (jsonObject.has(NODE_CIFSICODE) && !jsonObject.getString(NODE_CIFSICODE).trim().equals("") &&
                            !jsonObject.getString(NODE_CIFSICODE).equals("null") && !jsonObject.getString(NODE_CIFSICODE).equals(null))
                    {
                        bankAccount.set_ifscCode(jsonObject.getString(NODE_CIFSICODE).trim());
                    }
                    else
                    {
                        bankAccount.set_ifscCode("NA");
                    }
                    if (jsonObject.has(NODE_CDEFAULT) && !jsonObject.getString(NODE_CDEFAULT).trim().equals("") &&
                            !jsonObject.getString(NODE_CDEFAULT).equals("null") && !jsonObject.getString(NODE_CDEFAULT).equals(null))
                    {
                        bankAccount.set_default(jsonObject.getString(NODE_CDEFAULT).trim());
                    }
                    else
                    {
                        bankAccount.set_default("NA");
                    }

                    if (jsonObject.has(NODE_CPOWEROFATTORNEY) && !jsonObject.getString(NODE_CPOWEROFATTORNEY).trim().equals("") &&
                            !jsonObject.getString(NODE_CPOWEROFATTORNEY).equals("null") && !jsonObject.getString(NODE_CPOWEROFATTORNEY).equals(null))
                    {
                        bankAccount.set_poa(jsonObject.getString(NODE_CPOWEROFATTORNEY).trim());
                    }
                    else
                    {
                        bankAccount.set_poa("NA");
                    }

                    if (jsonObject.has(NODE_CNACHNO) && !jsonObject.getString(NODE_CNACHNO).trim().equals("") &&
                            !jsonObject.getString(NODE_CNACHNO).equals("null") && !jsonObject.getString(NODE_CNACHNO).equals(null))
                    {
                        bankAccount.set_nachNO(jsonObject.getString(NODE_CNACHNO).trim());
                    }
                    else
                    {
                        bankAccount.set_nachNO("NA");
                    }

                    if (jsonObject.has(NODE_CCHEQUEPRINTNAME) && !jsonObject.getString(NODE_CCHEQUEPRINTNAME).trim().equals("") &&
                            !jsonObject.getString(NODE_CCHEQUEPRINTNAME).equals("null") && !jsonObject.getString(NODE_CCHEQUEPRINTNAME).equals(null))
                    {
                        bankAccount.set_chequeprintName(jsonObject.getString(NODE_CCHEQUEPRINTNAME).trim());
                    }
                    else
                    {
                        bankAccount.set_chequeprintName("NA");
                    }
                    if (jsonObject.has(NODE_MICRCODE) && !jsonObject.getString(NODE_MICRCODE).trim().equals("") &&
                            !jsonObject.getString(NODE_MICRCODE).equals("null") && !jsonObject.getString(NODE_MICRCODE).equals(null))
                    {
                        bankAccount.set_micrcode(jsonObject.getString(NODE_MICRCODE).trim());
                    }
                    else
                    {
                        bankAccount.set_micrcode("NA");
                    }





                    // An exception on any element, such as one that is not an object, aborts the
                    // whole loop. No adapter is then set, even for accounts already parsed.
                    bankAccounts.add(bankAccount);
                }
                // The message is queued rather than handled at once, so the adapter is built after
                // this method, and after onCreate, returns.
                handler.sendEmptyMessage(1);
            }
            else
            {
                // This local handler on the main looper is separate from the field, and it shows
                // the "No Record Found" alert 50 ms later.
                Handler handler = new Handler(getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                // If building or showing the alert throws, the error is ignored and nothing stops
                // the spinner.
                try {
                    AlertDialog  alertDialog = new AlertDialog.Builder(ClientMasterBankDetails.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("No Record Found");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressBar1.stop();

                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {

                }
                    }
                }, 50);

            }
        } catch (Exception e) {

            // Reached on malformed JSON, a missing "GT" key or a bad element. The list stays
            // without an adapter and the user sees only this toast.
            e.getMessage();
            progressBar1.stop();
            Toast.makeText(ClientMasterBankDetails.this, "Something went wrong.Please try Again Later",
                    Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * The position indexes bankAccounts directly. This holds because the adapter is built from that
     * same list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {


            // A new dialog is built for each tap from popup_clmbankdetails, with no title bar, and
            // it can be cancelled.
            final Dialog dialog = new Dialog(ClientMasterBankDetails.this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_clmbankdetails);

            TextView lblBankcode = (TextView) dialog.findViewById(R.id.lblBankcode);
            TextView lblAccNo = (TextView) dialog.findViewById(R.id.lblAccNo);
            TextView lblIFCCode = (TextView) dialog.findViewById(R.id.lblIFCCode);
            TextView lblbankName = (TextView) dialog.findViewById(R.id.lblbankName);
            TextView lblAccType = (TextView) dialog.findViewById(R.id.lblAccType);
            TextView txtdefault = (TextView) dialog.findViewById(R.id.txtdefault);
            TextView txtpoa = (TextView) dialog.findViewById(R.id.txtpoa);
            TextView txtnachno = (TextView) dialog.findViewById(R.id.txtnachno);
            TextView txtmicrcode = (TextView) dialog.findViewById(R.id.txtmicrcode);
            TextView txtprintName = (TextView) dialog.findViewById(R.id.txtprintName);





            ClmBankDetailsGetSet selectedAccount = bankAccounts.get(position);

            // The tapped position is passed to the adapter before the dialog is shown.
            custAdapterClmBankDetails.setSelectedIndex(position);
            lblBankcode.setText(selectedAccount.get_bankCode());
            lblAccNo.setText(selectedAccount.get_accNo());
            lblIFCCode.setText(selectedAccount.get_ifscCode());
            lblbankName.setText(selectedAccount.get_bankName());
            lblAccType.setText(selectedAccount.get_accType());

            // These five values get a " : " prefix, so a missing default shows as " : NA". The
            // five above are set without a prefix.
            txtdefault.setText(" : "+selectedAccount.get_default());
            txtpoa.setText(" : "+selectedAccount.get_poa());
            txtnachno.setText(" : "+selectedAccount.get_nachNO());
            txtmicrcode.setText(" : "+selectedAccount.get_micrcode());
            txtprintName.setText(" : "+selectedAccount.get_chequeprintName());

            dialog.show();


        } catch (Exception ex)
        {
            // Any failure here, such as a view id missing from the popup layout, means no dialog
            // is shown.
            ex.getMessage();
        }

    }
    /**
     * Builds thirteen PropertyInfo entries. Each gets its parameter name and a value taken from
     * Constants, a fixed literal or MenuNAme. The entries go to initiateSerViceCall under the
     * method name "OptionHistory".
     */
    public void ServiceCallOptionHistry(String MenuNAme)
    {
        final PropertyInfo[] arrInfo = {
                new PropertyInfo(), // lcUserName
                new PropertyInfo(), // lcPassword
                new PropertyInfo(), // lcFirmNumber
                new PropertyInfo(), // lcOperator
                new PropertyInfo(), // lcMenuLevelname
                new PropertyInfo(), // lcMenuName
                new PropertyInfo(), // nAspuniqueid
                new PropertyInfo(), // lnAccesedFrom
                new PropertyInfo(), // lcLogincomputer
                new PropertyInfo(),  // lcDataString
                new PropertyInfo(),  // lcFinancialYear
                new PropertyInfo(),  // lcBranchId
                new PropertyInfo(),  // lcLoginDate
        };

        arrInfo[0].setName("lcUserName"); // 0
        arrInfo[0].setValue(Constants.LD_UID);
        arrInfo[1].setName("lcPassword"); // 1
        arrInfo[1].setValue(Constants.LD_PWD);
        arrInfo[2].setName("lcFirmNumber");
        arrInfo[2].setValue(Constants.ConLDFirmNum);
        // lcOperator carries the same Constants.LD_UID value as lcUserName.
        arrInfo[3].setName("lcOperator"); // 3
        arrInfo[3].setValue(Constants.LD_UID);
        arrInfo[4].setName("lcMenuLevelname");
        arrInfo[4].setValue("Query Data"); // 4
        arrInfo[5].setName("lcMenuName");
        arrInfo[5].setValue(MenuNAme);
        arrInfo[6].setName("nAspuniqueid");
        arrInfo[6].setValue(0);
        arrInfo[7].setName("lnAccesedFrom");
        arrInfo[7].setValue(12);
        arrInfo[8].setName("lcLogincomputer");
        arrInfo[8].setValue("Mobile");
        arrInfo[9].setName("lcDataString");
        arrInfo[9].setValue(Constants.LD_ConStr);
        arrInfo[10].setName("lcFinancialYear");
        arrInfo[10].setValue(Constants.ConLDFinYrs);
        arrInfo[11].setName("lcBranchId");
        arrInfo[11].setValue(Constants.ConBranchId);
        arrInfo[12].setName("lcLoginDate");
        arrInfo[12].setValue(Constants.ConTodayDate);

        initiateSerViceCall("OptionHistory", arrInfo);
    }
    /**
     * Runs the SOAP call on a new thread so it stays off the main thread. Results reach the user
     * only as toasts posted to the main looper, and nothing is returned to the caller.
     */
    private void initiateSerViceCall(final String serviceMethodName,
                                     final PropertyInfo[] arrInfo) {
        Thread t = new Thread() {
            public void run() {
                try {

                    String response = AndroidUtils.callWebService(serviceMethodName,
                            arrInfo);
                    fileHandler(response);
                } catch (Exception e) {
                    // Toasts must be shown on the main thread, so a failed call posts its message
                    // there after 10 ms.
                    Handler handler = new Handler(getMainLooper());

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Toast.makeText(ClientMasterBankDetails.this,
                                    "Something went Wrong Please Try Later", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                    }, 10);
                }
            }

            private void fileHandler(String response) {
                try {

                    // Only a reply starting with "99" takes the silent branch. For example, a
                    // reply "99..." shows nothing, while "00..." shows "Option History Failed".
                    if (response.startsWith("99"))
                    {
                        Handler handler = new Handler(getMainLooper());

                        handler.postDelayed(new Runnable() {
                            public void run() {
                                return;
                            }
                        }, 10);

                    } else {

                        Handler handler = new Handler(getMainLooper());

                        handler.postDelayed(new Runnable() {
                            public void run() {

                                Toast.makeText(ClientMasterBankDetails.this, "Option History Failed",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }, 10);

                    }
                } catch (Exception e) {


                    // A null response makes startsWith throw and ends up here, so the toast shows
                    // the exception's own message.
                    e.getMessage();


                    Handler handler = new Handler(getMainLooper());

                    handler.postDelayed(new Runnable() {
                        public void run() {

                            Toast.makeText(ClientMasterBankDetails.this,
                                    e.getMessage(), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }, 10);

                }
            }

        };
        t.start();
    }

    /**
     * Inflates menu_main into the action bar menu. Returning true makes it show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Builds a popup menu anchored on v. The item listener returns false for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.logout) {

                    AlertDialog alertDialog = new AlertDialog.Builder(ClientMasterBankDetails.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    // setButton fills the positive slot and setButton2 the negative slot, so "NO"
                    // sits in the positive position and "YES" in the negative one. NO only closes
                    // the dialog.
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // commit writes the cleared preferences synchronously, before the
                            // login screen is started.
                            pref.edit().clear().commit();

                            Toast.makeText(ClientMasterBankDetails.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ClientMasterBankDetails.this, LoginActivity.class);
                            // CLEAR_TOP closes the activities above an existing LoginActivity in
                            // the task and brings it forward.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ClientMasterBankDetails.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ClientMasterBankDetails.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }

                return false;
            }
        });

        // This inflation is redone by onPrepareOptionsMenu2, which clears the menu and inflates it
        // again.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Rebuilds the given menu from menu_main, sets the loginName item to "Welcome " plus the user
     * id, and hides refrr. Both ids must be in menu_main, since findItem returns null otherwise.
     * The base class result it returns is not used by showPopup.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);



        return super.onPrepareOptionsMenu(menu);
    }
}
