/*
 * Shows the segment rows for the selected client. A worker thread reads the JSON text already held
 * in Constants.ClmSegmentDetails, and jsonParsing turns each entry of its "GT" array into a
 * SegmentGetset in SegmentArr. A message to the main-thread handler then binds that list to the
 * ListView through CustAdaClmSegDetails. After parsing, the same worker thread records the visit
 * by sending an OptionHistory SOAP call, built from the session values in Constants, on a further
 * thread. Empty input, an empty array and parse failures each report through a dialog or toast,
 * and the spinner is stopped on that path. A popup menu offers logout, which wipes the stored
 * login preferences, and navigation to the menu screens.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaClmSegDetails;
import com.welvobex.CustomAdapter.SegmentGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ClientMasterSegmentDetails extends AppCompatActivity {

    /**
     * Filled by jsonParsing on the worker thread and read by the handler on the main thread only
     * after message 1 is sent, so the list is complete before the adapter sees it. It is replaced
     * with a new list on each parse.
     */
    List<SegmentGetset> SegmentArr;
    ListView SegmentList;
    CustAdaClmSegDetails custAdaClmSegDetails;
    RotateLoading progressBar1;
    Handler h;
    /**
     * Keys looked up in each element of the "GT" array; each one feeds exactly one SegmentGetset
     * setter in jsonParsing.
     */
    final String NODE_EXCH="CEXCHANGE";
    final String NODE_SEGMENT="CSEGMENT";
    final String NODE_ACTIVATION="CACTIVATION";
    final String NODE_AGREMENTDATE="DAGREEMENTDATE";
    final String NODE_CLOSUREDATE="DCLOSUREDATE";
    final String NODE_REFORACT="CREASONFORACTDEACT";
    public Handler handler = null;
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Name of the SharedPreferences file that the logout confirmation in showPopup clears.
     */
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_segment_details);
         SegmentList = (ListView) findViewById(R.id.listSegment);
        progressBar1 = (RotateLoading) findViewById(R.id.basic);
        // The spinner runs until the data is shown or an error path stops or hides it.
        progressBar1.start();
        // Created in onCreate on the main thread, so it is bound to the main looper and
        // handleMessage runs there even though sendEmptyMessage is called from the worker thread.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                // Only what == 1 is acted on; jsonParsing sends it after a non-empty array has
                // been parsed.
                if (msg.what == 1) {
                    try {
                        progressBar1.stop();
                        custAdaClmSegDetails = new CustAdaClmSegDetails(ClientMasterSegmentDetails.this, SegmentArr);
                        SegmentList.setAdapter(custAdaClmSegDetails);
                    } catch (Exception e) {
                        // If building or setting the adapter throws, the spinner is hidden rather
                        // than stopped, after a 100 ms delay.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                }
            }
        };

        // Parsing and the history call start off the main thread; all UI work is posted back
        // through handler or main-looper Handlers.
        new Thread() {
            @Override
            public void run() {
                try {
                    String SegDetails = Constants.ClmSegmentDetails;
                    // An empty stored string means there is no segment data. The alert appears
                    // after 500 ms and cannot be cancelled, so the spinner keeps running until OK
                    // is pressed.
                    if(SegDetails.equals("")){
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertbox = new AlertDialog.Builder(ClientMasterSegmentDetails.this).create();
                                alertbox.setTitle("Alert");
                                alertbox.setCancelable(false);
                                alertbox.setMessage("Something went wrong.Please try Again Later");
                                alertbox.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        progressBar1.stop();
                                    }
                                });
                                alertbox.show();

                            }
                        }, 500);
                    }else{
                        // jsonParsing catches its own exceptions, so the history call below runs
                        // whether parsing succeeded, found no rows or failed.
                        jsonParsing(SegDetails);
                        // The menu name carries the selected client code, e.g. client code "A1"
                        // gives "Segment Details for A1".
                        ServiceCallOptionHistry("Segment Details for "+ Constants.selClientCode);
                    }
                }catch (Exception e){
                    e.getMessage();
                }
            }
        }.start();

    }


    /**
     * Builds the 13 named SOAP parameters for one OptionHistory entry and hands them to
     * initiateSerViceCall. It returns at once, because the call itself runs on a new thread. Only
     * lcMenuName varies between calls; every other slot is a session value from Constants or a
     * fixed value.
     */
    public void ServiceCallOptionHistry(String menuName){
        // The array size must match the number of slots filled below.
        PropertyInfo[] p = new PropertyInfo[13];

        p[0] = new PropertyInfo();
        p[0].setName("lcUserName");
        p[0].setValue(Constants.LD_UID);

        p[1] = new PropertyInfo();
        p[1].setName("lcPassword");
        p[1].setValue(Constants.LD_PWD);

        p[2] = new PropertyInfo();
        p[2].setName("lcFirmNumber");
        p[2].setValue(Constants.ConLDFirmNum);

        // The logged-in user id is sent a second time, here as the operator.
        p[3] = new PropertyInfo();
        p[3].setName("lcOperator");
        p[3].setValue(Constants.LD_UID);

        p[4] = new PropertyInfo();
        p[4].setName("lcMenuLevelname");
        p[4].setValue("Query Data");


        p[5] = new PropertyInfo();
        p[5].setName("lcMenuName");
        p[5].setValue(menuName);

        p[6] = new PropertyInfo();
        // nAspuniqueid, lnAccesedFrom and lcLogincomputer take the same fixed values on every
        // call.
        p[6].setName("nAspuniqueid");
        p[6].setValue(0);


        p[7] = new PropertyInfo();
        p[7].setName("lnAccesedFrom");
        p[7].setValue(12);


        p[8] = new PropertyInfo();
        p[8].setName("lcLogincomputer");
        p[8].setValue("Mobile");

        p[9] = new PropertyInfo();
        p[9].setName("lcDataString");
        p[9].setValue(Constants.LD_ConStr);

        p[10] = new PropertyInfo();
        p[10].setName("lcFinancialYear");
        p[10].setValue(Constants.ConLDFinYrs);

        p[11] = new PropertyInfo();
        p[11].setName("lcBranchId");
        p[11].setValue(Constants.ConBranchId);

        p[12] = new PropertyInfo();
        p[12].setName("lcLoginDate");
        p[12].setValue(Constants.ConTodayDate);

        initiateSerViceCall("OptionHistory",p);
    }
    /**
     * Runs the SOAP call on its own thread and classifies the reply there; only the resulting
     * toasts are posted to the main looper. Nothing is returned to the caller, and no field of the
     * activity is changed.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String responseData;
                try {
                    // If the call itself throws, fileHandler is skipped and the generic failure
                    // toast is shown instead.
                    responseData = AndroidUtils.callWebService(methodName, p);

                    fileHandler(responseData);
                } catch (Exception e1) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ClientMasterSegmentDetails.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }
            }

            // Runs on the same worker thread as the call. A reply that starts with "99" counts as
            // success and posts an empty runnable, so nothing is shown. Any other reply shows
            // "Option History Failed".
            private void fileHandler(String result) {
                try {
                    String responseData = result;
                    // Only the first two characters decide: "99|ok" is a success, while "9" or ""
                    // is a failure. A null reply throws here and the catch toasts the exception
                    // message.
                    if (responseData.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 10);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ClientMasterSegmentDetails.this, "Option History Failed", Toast.LENGTH_SHORT).show();
                            }
                        }, 10);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ClientMasterSegmentDetails.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Expects {"GT":[{...}, ...]}. A missing "GT" key or malformed JSON throws; the spinner is
     * then stopped and a failure toast is shown.
     */
    private void jsonParsing(String PRODUCT_REGISTER) {

        try {
            JSONObject jObj = new JSONObject(PRODUCT_REGISTER);
            // The array is read before SegmentArr is replaced, so when "GT" is missing, SegmentArr
            // keeps its earlier value.
            JSONArray products_arr1 = jObj.getJSONArray("GT");
            // A fresh list is made on each call, so a repeated parse never appends to earlier
            // rows.
            SegmentArr = new ArrayList<SegmentGetset>();
            // An empty array sends no handler message, so no adapter is set. The user instead gets
            // a "No Record Found" alert after 1000 ms, and the spinner stops only when OK is
            // pressed.
            if(products_arr1.length()!=0) {
                for (int i = 0; i < products_arr1.length(); i++) {
                    SegmentGetset products = new SegmentGetset();
                    JSONObject products_obj = products_arr1.getJSONObject(i);

                    // Each field is copied, trimmed, only if its key exists, is non-blank and is
                    // not the text "null"; otherwise an empty string is stored, so the setters
                    // never receive null. E.g. "  X " is stored as "X", while "   " or "null"
                    // become "".
                    if (products_obj.has(NODE_EXCH) && !(products_obj.getString(NODE_EXCH).trim().equals("")) && !(products_obj.getString(NODE_EXCH).equals("null")) && !(products_obj.getString(NODE_EXCH).equals(null))) {
                        products.set_Exch((products_obj.getString(NODE_EXCH).trim()));
                    } else {
                        products.set_Exch("");
                    }
                    if (products_obj.has(NODE_SEGMENT) && !(products_obj.getString(NODE_SEGMENT).trim().equals("")) && !(products_obj.getString(NODE_SEGMENT).equals("null")) && !(products_obj.getString(NODE_SEGMENT).equals(null))) {
                        products.set_Segment((products_obj.getString(NODE_SEGMENT).trim()));
                    } else {
                        products.set_Segment("");
                    }
                    if (products_obj.has(NODE_ACTIVATION) && !(products_obj.getString(NODE_ACTIVATION).trim().equals("")) && !(products_obj.getString(NODE_ACTIVATION).equals("null")) && !(products_obj.getString(NODE_ACTIVATION).equals(null))) {
                        products.set_Activation((products_obj.getString(NODE_ACTIVATION).trim()));
                    } else {
                        products.set_Activation("");
                    }
                    if (products_obj.has(NODE_AGREMENTDATE) && !(products_obj.getString(NODE_AGREMENTDATE).trim().equals("")) && !(products_obj.getString(NODE_AGREMENTDATE).equals("null")) && !(products_obj.getString(NODE_AGREMENTDATE).equals(null))) {
                        products.set_agreementDate((products_obj.getString(NODE_AGREMENTDATE).trim()));
                    } else {
                        products.set_agreementDate("");
                    }
                    if (products_obj.has(NODE_CLOSUREDATE) && !(products_obj.getString(NODE_CLOSUREDATE).trim().equals("")) && !(products_obj.getString(NODE_CLOSUREDATE).equals("null")) && !(products_obj.getString(NODE_CLOSUREDATE).equals(null))) {
                        products.set_closureDate((products_obj.getString(NODE_CLOSUREDATE).trim()));
                    } else {
                        products.set_closureDate("");
                    }
                    if (products_obj.has(NODE_REFORACT) && !(products_obj.getString(NODE_REFORACT).trim().equals("")) && !(products_obj.getString(NODE_REFORACT).equals("null")) && !(products_obj.getString(NODE_REFORACT).equals(null))) {
                        products.set_resnForAct((products_obj.getString(NODE_REFORACT).trim()));
                    } else {
                        products.set_resnForAct("");
                    }

                    // Every element yields one row, even when all six of its fields end up empty.
                    SegmentArr.add(products);
                }
                // Sent from the worker thread once all rows have been added; the handler then
                // builds the adapter on the main thread.
                handler.sendEmptyMessage(1);
            }else{
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertbox = new AlertDialog.Builder(ClientMasterSegmentDetails.this).create();
                        alertbox.setTitle("Alert");
                        alertbox.setCancelable(false);
                        alertbox.setMessage("No Record Found");
                        alertbox.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                progressBar1.stop();
                            }
                        });
                        alertbox.show();

                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
            // Posted with no delay, so the spinner stops and the toast appears as soon as the main
            // thread is free.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    Toast.makeText(ClientMasterSegmentDetails.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu_main show in the action bar.
        return true;
    }

    /**
     * Builds a popup anchored at v from menu_main. The listener acts on three item ids and ignores
     * any others.
     */
    public void showPopup(View v){
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Logout asks for confirmation first. Only YES clears the stored login and opens
                // LoginActivity; NO just closes the dialog.
                if(item.getItemId() == R.id.logout){
                    AlertDialog alertbox = new AlertDialog.Builder(ClientMasterSegmentDetails.this).create();
                    alertbox.setTitle("Alert");
                    alertbox.setCancelable(false);
                    alertbox.setMessage("Are you sure you want to logout ?");
                    alertbox.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
                    alertbox.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                            SharedPreferences settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // commit writes the cleared preferences synchronously, before
                            // LoginActivity is started.
                            settings.edit().clear().commit();
                            Toast.makeText(ClientMasterSegmentDetails.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ClientMasterSegmentDetails.this, LoginActivity.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in
                            // the task, the activities above it are finished and it is brought to
                            // the front.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        }
                    });
                    alertbox.show();

                }
                else if(item.getItemId() == R.id.menus){
                    Intent intent = new Intent(ClientMasterSegmentDetails.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else if(item.getItemId() == R.id.submenus){
                    Intent intent = new Intent(ClientMasterSegmentDetails.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                // Returning false reports the click as not consumed; any navigation above has
                // already been started.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        // Replaces the items just inflated with the prepared set, which has the greeting title and
        // the refrr item hidden.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
    /**
     * Clears the menu and inflates menu_main again, so it can be called on a menu that already
     * holds items without duplicating them. loginName and refrr must exist in menu_main, because
     * findItem returns null otherwise and the calls that follow would throw. It returns whatever
     * the base onPrepareOptionsMenu returns.
     */
    public boolean onPrepareOptionsMenu2(Menu menu)
    {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem item2 = menu.findItem(R.id.loginName);
        // With LD_UID "u1", the title reads "Welcome u1".
        item2.setTitle("Welcome "+ Constants.LD_UID);
        MenuItem item1 = menu.findItem(R.id.refrr);
        item1.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

}
