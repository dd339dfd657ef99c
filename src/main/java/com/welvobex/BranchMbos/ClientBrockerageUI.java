/*
 * Collects filter choices for a brokerage report, sends them to a SOAP web service, and opens a
 * result screen from the reply. On creation a worker thread splits the tilde-separated text in
 * Constants.ServiceResp. It parses JSON lists of exchanges, book types and products, and a Handler
 * on the main thread loads them into the spinners. Check boxes choose between "entire" and one
 * selected item. Spinner listeners copy the chosen codes into static fields on Constants, and the
 * submit button joins every choice into the pipe-separated Constants.UIdata. ServiceCall splits
 * that string back into named SOAP parameters and a worker thread calls
 * AndroidUtils.callWebService. The reply's prefix then decides between an alert and starting the
 * next report activity, while touch input stays blocked until the reply handling clears it.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaSpn;
import com.welvobex.CustomAdapter.CustGRbooktype;
import com.welvobex.CustomAdapter.ExchGetset;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ClientBrockerageUI extends AppCompatActivity implements View.OnClickListener {
    /**
     * Keys looked up in the rows of each GT array. NODE_EXCHCODE is read by both the exchange
     * parser and the book type parser, so book type rows are tied to an exchange through that same
     * key.
     */
    final String NODE_EXCHCODE ="CODE";
    final String NODE_PRODUCT = "CPRODUCTDESCRIPTION";
    final String NODE_PRODUCTCODE ="NPRODUCTCODE";
    final String NODE_BOOKTYPECODE ="GROUPCODE";
    final String NODE_BOOKTYPENM ="BOOKTYPE";
    final String NODE_SETTELMENT="VALLAN";
    /**
     * Backing lists for the three spinners. The item listeners index them by the selected
     * position, so each list must be the one its spinner's current adapter was built from, or
     * get(i) returns the wrong row or throws.
     */
    private List<ExchGetset> ExchList = new ArrayList<ExchGetset>();
    private List<ExchGetset> BookList= new ArrayList<ExchGetset>();
    private List<ExchGetset> ProductList = new ArrayList<ExchGetset>();
    private Handler handler=null;
    /**
     * exchCompare and bookCompare hold the last code kept by the parsers so repeated back-to-back
     * rows are skipped. booktypeCompare holds the exchange code currently selected, which
     * PageSlidBook uses to keep only that exchange's book types. The placeholder "test" only
     * matches a row that literally carries that text.
     */
    private String exchCompare="test";
    private String bookCompare="test";
    private String booktypeCompare="test";
    /**
     * Raw JSON blocks cut from Constants.ServiceResp. bootypeResp is kept so the book type list
     * can be parsed again each time a different exchange is picked.
     */
    private String exchbookResp="";
    private String bootypeResp="";
    private String productResp="";
    private int year;
    private int month;
    private int day;
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;
    private String ReportLvl;
    private String IsAscending;
    private String OrderType;
    CheckBox cbEntExch,cbEntBkTyp,cbEntPrdct,chkAsd;
    EditText txtStDate,txtEdDate,txtSetlFrm,txtSetlTo;
    Spinner spExch,spBkTyp,spPrdct,spTranxType,spReportLvl,spReportTyp;
    Button btnSubmit;
    CustAdaSpn custAdaSpnExch;
    TextView txttoolbar;
    RotateLoading pb;
    Calendar mcalender;
    private String endDt;
    private String startDt;
    private String settlemFrm;
    private String settlTo;
    CustGRbooktype custGRbooktype;
    /**
     * Flags sent as lnEntireExchange, lnEntireBookType and lnEntireProduct: 1 when the matching
     * "entire" box is checked, 0 when a single item is chosen. onCreate assigns all three before
     * the submit button can be used, so the string join does not meet null for them.
     */
    private Integer lnEntireExch;
    private Integer lnEntireBookType;
    private Integer lnEntireProductType;
    public String MyPREFERENCES = "LoginPref" ;
    private String TxnSel;
    private String resp;
    /**
     * Set to "start" when a request begins and to "stop" when back is pressed; the worker thread
     * drops its reply when it reads "stop".
     */
    private String checkbackpressed="";
    /**
     * Used when the toolbar name matches no case. onClick overwrites it on every submit, so this
     * starting value only matters if that switch throws.
     */
    private Integer lnAngleSelection=44;
    Spinner spnOrderType;
    /**
     * Order-by labels for spnOrderType, filled by spinnerOrderType and read by position in the
     * spinner's listener.
     */
    List<String> arrOrderType = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_brockerage_ui);
        try {
            txttoolbar=(TextView)findViewById(R.id.toolTitlenew);
            txtStDate=(EditText)findViewById(R.id.txtGCStDt);
            txtEdDate=(EditText)findViewById(R.id.txtGCEnDt);
            txtSetlFrm=(EditText)findViewById(R.id.txtGCSetlFrm);
            txtSetlTo=(EditText)findViewById(R.id.txtGCSetlTo);
            cbEntExch=(CheckBox)findViewById(R.id.chkGCEntExch);
            cbEntBkTyp=(CheckBox)findViewById(R.id.chkGCEntBkTyp);
            cbEntPrdct=(CheckBox)findViewById(R.id.chkGCEntPrd);
            spExch=(Spinner)findViewById(R.id.ddGCExch);
            spBkTyp=(Spinner)findViewById(R.id.ddGCBkTyp);
            spPrdct=(Spinner)findViewById(R.id.ddGCPrdct);
            spTranxType=(Spinner)findViewById(R.id.ddGCChrgSel);
            spReportLvl=(Spinner)findViewById(R.id.spnRepLevl);
            spnOrderType=(Spinner)findViewById(R.id.spnOrderType);
            btnSubmit=(Button)findViewById(R.id.btnGCNOSSbt);
            pb=(RotateLoading)findViewById(R.id.basic);
            chkAsd=(CheckBox)findViewById(R.id.chkAsd);
            txttoolbar.setText(Constants.ToolbarName+" Brokerage");
            // The date captured here is where both date pickers open, whatever text the date
            // fields hold at the time.
            mcalender = Calendar.getInstance();
            year = mcalender.get(Calendar.YEAR);
            month = mcalender.get(Calendar.MONTH);
            day = mcalender.get(Calendar.DAY_OF_MONTH);
            btnSubmit.setOnClickListener(this);
            txtStDate.setOnClickListener(this);
            txtEdDate.setOnClickListener(this);
            // Default dates come from shared static fields. They must be in dd/MM/yyyy form, or
            // the parse on submit throws and the date toast is shown.
            txtStDate.setText(Constants.TranStartDt);
            txtEdDate.setText(Constants.TranEndDt);
            // Default settlement range, sent unchanged as lnStartSettlement and lnEndSettlement
            // unless the user edits the fields.
            txtSetlFrm.setText("1");
            txtSetlTo.setText("9999999");
            // Checking "entire exchange" also forces lnEntireBookType to 1 and locks the book type
            // and settlement controls. Unchecking restores the exchange and settlement controls
            // and sets lnEntireBookType and spBkTyp from the state of cbEntBkTyp.
            cbEntExch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (cbEntExch.isChecked()){
                        spExch.setEnabled(false);
                        cbEntBkTyp.setEnabled(false);
                        spBkTyp.setEnabled(false);
                        txtSetlFrm.setEnabled(false);
                        txtSetlTo.setEnabled(false);
                        lnEntireExch=1;
                        lnEntireBookType=1;
                    }else{
                        spExch.setEnabled(true);
                        cbEntBkTyp.setEnabled(true);
                        spBkTyp.setEnabled(!cbEntBkTyp.isChecked());
                        lnEntireBookType=cbEntBkTyp.isChecked()?1:0;
                        txtSetlFrm.setEnabled(true);
                        txtSetlTo.setEnabled(true);
                        lnEntireExch=0;
                    }
                }
            });

            // Applies the box's starting state from the layout, because the listener above only
            // fires on later changes. The checked branch does not set lnEntireBookType; the
            // cbEntBkTyp block below sets it from its own box right after.
            if (cbEntExch.isChecked()){
                spExch.setEnabled(false);
                cbEntBkTyp.setEnabled(false);
                txtSetlFrm.setEnabled(false);
                txtSetlTo.setEnabled(false);
                spBkTyp.setEnabled(false);
                lnEntireExch=1;
                txtSetlTo.setClickable(false);
                txtSetlFrm.setClickable(false);

            }else{
                spExch.setEnabled(true);
                cbEntBkTyp.setEnabled(true);
                txtSetlFrm.setEnabled(true);
                txtSetlTo.setEnabled(true);
               spExch.setClickable(true);
                cbEntBkTyp.setClickable(true);
                txtSetlFrm.setClickable(true);
                lnEntireExch=0;
                txtSetlTo.setClickable(true);
            }
            // Only the book type spinner and its flag change here. While the exchange box is
            // checked this box is disabled, so the user cannot change it then.
            cbEntBkTyp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (cbEntBkTyp.isChecked()){
                        spBkTyp.setEnabled(false);
                        spBkTyp.setClickable(false);
                        lnEntireBookType=1;
                    }else{
                        spBkTyp.setEnabled(true);
                        spBkTyp.setClickable(true);
                        lnEntireBookType=0;
                    }
                }
            });
            // Same initial pass as for the exchange box, so the flag and spinner state match the
            // box before any tap.
            if (cbEntBkTyp.isChecked()){
                spBkTyp.setEnabled(false);
                spBkTyp.setClickable(false);
                lnEntireBookType=1;
            }else{
                spBkTyp.setEnabled(true);
                spBkTyp.setClickable(true);
                lnEntireBookType=0;
            }
            // The product toggle is independent of the exchange box and is not locked by it.
            cbEntPrdct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (cbEntPrdct.isChecked()){
                        spPrdct.setEnabled(false);
                        spPrdct.setClickable(false);
                        lnEntireProductType=1;

                    }else{
                        spPrdct.setEnabled(true);
                        spPrdct.setClickable(true);
                        lnEntireProductType=0;
                    }
                }
            });
            // Initial pass for the product box; without it lnEntireProductType would stay null
            // until the first tap.
            if (cbEntPrdct.isChecked()){
                spPrdct.setEnabled(false);
                spPrdct.setClickable(false);
                lnEntireProductType=1;
            }else{
                spPrdct.setEnabled(true);
                spPrdct.setClickable(true);
                lnEntireProductType=0;
            }
            // Picking an exchange stores its code in Constants.selExchCode and in booktypeCompare,
            // then parses the saved book type JSON again on the main thread. PageSlidBook sends
            // message 0, so the handler replaces the book type adapter with only that exchange's
            // book types.
            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    ExchGetset objValue =ExchList.get(i);
                    Constants.selExchCode=objValue.get_Exch();
                    booktypeCompare=objValue.get_Exch();
                    PageSlidBook(bootypeResp);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Stores the code of the chosen book type, not its display name; the report request
            // sends this code.
            spBkTyp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    ExchGetset objValue =BookList.get(i);
                    Constants.selBookType=objValue.get_BooktypeCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Stores the product code, which the request sends as lcProductFilter when the product
            // box is not checked.
            spPrdct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    ExchGetset objValue =ProductList.get(i);
                    Constants.selProductType=objValue.get_prodCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Built on the main thread in onCreate, so its messages run there; worker threads use
            // it to get parsed lists onto the spinners. Message 1 comes from PageSlidPro and sets
            // both the exchange and product adapters, so the exchange list parsed by PageSlid only
            // appears once products are parsed. Any other what value, which here is 0 from
            // PageSlidBook, sets the book type adapter.
            handler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // Both branches re-enable the inputs and stop the loading wheel, so a failure
                    // while setting an adapter still leaves the screen usable.
                    if(msg.what==1) {
                        try {
                            custAdaSpnExch = new CustAdaSpn(ClientBrockerageUI.this,
                                    ExchList);
                            spExch.setAdapter(custAdaSpnExch);

                            // The same field is reused for the product adapter; the exchange
                            // spinner keeps its own reference to the first adapter.
                            custAdaSpnExch = new CustAdaSpn(ClientBrockerageUI.this,
                                    ProductList);
                            spPrdct.setAdapter(custAdaSpnExch);
                            txtStDate.setEnabled(true);
                            txtEdDate.setEnabled(true);
                            cbEntExch.setEnabled(true);
                            spTranxType.setEnabled(true);
                            btnSubmit.setEnabled(true);
                            cbEntPrdct.setEnabled(true);
                            pb.stop();
                        } catch (Exception e) {
                            // Recovery is posted to the main looper after 10 ms so it runs as a
                            // separate step after the failing handler call returns.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    txtStDate.setEnabled(true);
                                    txtEdDate.setEnabled(true);
                                    cbEntExch.setEnabled(true);
                                    spTranxType.setEnabled(true);
                                    btnSubmit.setEnabled(true);
                                    cbEntPrdct.setEnabled(true);
                                    pb.stop();
                                }
                            }, 10);
                        }

                    }else {
                        try {
                            custGRbooktype = new CustGRbooktype(ClientBrockerageUI.this,
                                    BookList);
                            spBkTyp.setAdapter(custGRbooktype);
                            txtStDate.setEnabled(true);
                            txtEdDate.setEnabled(true);
                            cbEntExch.setEnabled(true);
                            spTranxType.setEnabled(true);
                            btnSubmit.setEnabled(true);
                            cbEntPrdct.setEnabled(true);
                            pb.stop();
                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    txtStDate.setEnabled(true);
                                    txtEdDate.setEnabled(true);
                                    cbEntExch.setEnabled(true);
                                    spTranxType.setEnabled(true);
                                    btnSubmit.setEnabled(true);
                                    cbEntPrdct.setEnabled(true);
                                    pb.stop();
                                }
                            }, 10);
                        }
                    }
                }
            };
            // Parses the cached reply off the main thread. The split limit of -1 keeps empty
            // trailing fields, so indexes stay fixed when later fields are blank; with fewer than
            // seven fields the index error is caught and the spinners stay empty. Order matters:
            // PageSlid fills ExchList before PageSlidPro sends message 1, which displays it.
            // PageSlidBook runs here while booktypeCompare is still "test", so it keeps only rows
            // whose CODE is that text. The real book list is built when an exchange is selected.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String [] exchbookBootype= Constants.ServiceResp.split("\\~",-1);
                        exchbookResp=exchbookBootype[5];
                        bootypeResp=exchbookBootype[6];
                        PageSlid(exchbookResp);
                        PageSlidBook(bootypeResp);

                        productResp=exchbookBootype[2];
                        PageSlidPro(productResp);

                    }catch (Exception e){
                        e.getMessage();
                    }
                }
            }).start();
            // Must run after spnOrderType is found and only once, because it appends to
            // arrOrderType rather than replacing its contents.
            spinnerOrderType();
            spnOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                    try {
                        int posOrderType= arg2;
                        // The trimmed label is sent as tcSortorder. If no item is ever selected,
                        // OrderType stays null and the join in onClick writes the text null.
                        OrderType = arrOrderType.get(posOrderType).trim();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Builds the order-by choices from the report kind in Constants.ToolbarName, then appends
     * Gross Brokerage, Refund and Net Brokerage. For example "Daily Wise" gives four items (Txn
     * Date plus those three), "Client Wise" gives five, and group kinds such as "RM Wise" give
     * eight. A null ToolbarName makes the string switch throw; the catch then leaves the spinner
     * without an adapter.
     */
    private void spinnerOrderType() {
        try {
            switch (Constants.ToolbarName) {
                case "Client Wise":
                case "Scrip Wise":
                    arrOrderType.add("Code");
                    arrOrderType.add("Name");
                    break;
                case "Zone Wise":
                case "Region Wise":
                case "Family Wise":
                case "Team Leader Wise":
                case "RM Wise":
                case "Dealer Wise":
                    arrOrderType.add("Code");
                    arrOrderType.add("Name");
                    arrOrderType.add("Total Volume");
                    arrOrderType.add("Cash Total Volume");
                    arrOrderType.add("Derivatives Total Volume");
                    break;
                case "Daily Wise":
                    arrOrderType.add("Txn Date");
                    break;
                default:
                    arrOrderType.add("Code");
                    arrOrderType.add("Name");
            }
            arrOrderType.add("Gross Brokerage");
            arrOrderType.add("Refund");
            arrOrderType.add("Net Brokerage");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item,
                    arrOrderType);
            spnOrderType.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Rebuilds ExchList from the GT array, keeping a row only when its trimmed CODE differs from
     * the code kept just before it. Only back-to-back repeats are dropped: codes A, A, B, A give
     * A, B, A. It sends no handler message; the list reaches the spinner through message 1 from
     * PageSlidPro. An empty string returns without touching ExchList.
     */
    public void PageSlid(final String resp) {
        try {
            if (!resp.equals("")) {
                JSONObject jsonResponse = new JSONObject(resp);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");
                ExchList=new ArrayList<ExchGetset>();
                if(jsonMainNode.length()!=0) {
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        ExchGetset objValue = new ExchGetset();
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        if (!exchCompare.equals(jsonChildNode.getString(NODE_EXCHCODE).trim())) {
                            exchCompare=jsonChildNode.getString(NODE_EXCHCODE).trim();
                            objValue.set_Exch(jsonChildNode.getString(NODE_EXCHCODE).trim());
                            ExchList.add(objValue);
                        }

                    }
                }else{
                    // With no rows the inputs are re-enabled and the wheel stopped at once,
                    // because no handler message will come to do it.
                    txtStDate.setEnabled(true);
                    txtEdDate.setEnabled(true);
                    cbEntExch.setEnabled(true);
                    spTranxType.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    cbEntPrdct.setEnabled(true);
                    pb.stop();
                }
            }
        }catch (Exception e){
            e.getMessage();
            // Any parse failure ends here, such as text that is not JSON or a missing GT or CODE
            // key. The recovery is posted to the main looper so it runs on the main thread even
            // when the parse ran on the worker thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtStDate.setEnabled(true);
                    txtEdDate.setEnabled(true);
                    cbEntExch.setEnabled(true);
                    spTranxType.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    cbEntPrdct.setEnabled(true);
                    pb.stop();
                }
            }, 10);
        }
    }

    /**
     * Rebuilds BookList from rows whose trimmed CODE equals booktypeCompare, and drops a row when
     * its BOOKTYPE name repeats the one just kept. bookCompare is reset to "test" first, so each
     * exchange starts fresh. Example with booktypeCompare E1 and rows (E1, X), (E2, Y), (E1, X):
     * only the first E1 X is kept, because the E2 row is skipped before the name check and does
     * not update bookCompare. Message 0 is sent even when no row matched, so the spinner is then
     * emptied.
     */
    public void PageSlidBook(final String resp) {
        try {
            if (!resp.equals("")) {
                JSONObject jsonResponse = new JSONObject(resp);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");
                BookList=new ArrayList<ExchGetset>();
                bookCompare="test";
                if(jsonMainNode.length()!=0) {
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        ExchGetset objValue = new ExchGetset();
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        // The two ifs have no braces between them: the name check runs only for
                        // rows of the selected exchange.
                        if (booktypeCompare.equals(jsonChildNode.getString(NODE_EXCHCODE).trim()))
                        if (!bookCompare.equals(jsonChildNode.getString(NODE_BOOKTYPENM).trim())) {
                            bookCompare=jsonChildNode.getString(NODE_BOOKTYPENM).trim();
                            objValue.set_Exch(jsonChildNode.getString(NODE_EXCHCODE).trim());
                            objValue.set_Booktype(jsonChildNode.getString(NODE_BOOKTYPENM).trim());
                            objValue.set_BooktypeCode(jsonChildNode.getString(NODE_BOOKTYPECODE).trim());
                            BookList.add(objValue);
                        }
                    }
                    handler.sendEmptyMessage(0);
                }else{
                    txtStDate.setEnabled(true);
                    txtEdDate.setEnabled(true);
                    cbEntExch.setEnabled(true);
                    spTranxType.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    cbEntPrdct.setEnabled(true);
                    pb.stop();
                }
            }
        }catch (Exception e){
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtStDate.setEnabled(true);
                    txtEdDate.setEnabled(true);
                    cbEntExch.setEnabled(true);
                    spTranxType.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    cbEntPrdct.setEnabled(true);
                    pb.stop();
                }
            }, 10);
        }
    }

    /**
     * Unlike the other two parsers it keeps every row with no de-duplication. The description is
     * stored with set_Exch, the same setter the exchange rows use, and the code with set_prodCode.
     * It then sends message 1, which sets both the exchange and the product adapters.
     */
    public void PageSlidPro(final String resp) {
        try {
            if (!resp.equals("")) {
                JSONObject jsonResponse = new JSONObject(resp);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");
                ProductList=new ArrayList<ExchGetset>();
                if(jsonMainNode.length()!=0) {
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        ExchGetset objValue = new ExchGetset();
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        objValue.set_Exch(jsonChildNode.getString(NODE_PRODUCT).trim());
                        objValue.set_prodCode(jsonChildNode.getString(NODE_PRODUCTCODE).trim());
                        ProductList.add(objValue);
                    }
                    handler.sendEmptyMessage(1);
                }else{
                    txtStDate.setEnabled(true);
                    txtEdDate.setEnabled(true);
                    cbEntExch.setEnabled(true);
                    spTranxType.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    cbEntPrdct.setEnabled(true);
                    pb.stop();
                }
            }
        }catch (Exception e){
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtStDate.setEnabled(true);
                    txtEdDate.setEnabled(true);
                    cbEntExch.setEnabled(true);
                    spTranxType.setEnabled(true);
                    btnSubmit.setEnabled(true);
                    cbEntPrdct.setEnabled(true);
                    pb.stop();
                }
            }, 10);
        }
    }

    @Override
    public void onClick(View view) {
        // Routes taps from the two date fields and the submit button. The date fields open managed
        // dialogs 0 and 1, which onCreateDialog builds.
        switch (view.getId()){
            case R.id.txtGCStDt:
                showDialog(Dialogid);
                break;
            case R.id.txtGCEnDt:
                showDialog(Dialogid1);
                break;
            case R.id.btnGCNOSSbt:
                try {
                    // This pattern must match the text written by the date listeners and the
                    // default dates. SimpleDateFormat is lenient by default, so an out-of-range
                    // day such as 32 rolls into the next month instead of failing.
                    SimpleDateFormat sdfST=new SimpleDateFormat("dd/MM/yyyy");
                    startDt=txtStDate.getText().toString().trim();
                    endDt=txtEdDate.getText().toString().trim();
                    settlemFrm=txtSetlFrm.getText().toString().trim();
                    settlTo=txtSetlTo.getText().toString().trim();
                    // getSelectedItem returns null on an empty spinner; toString then throws into
                    // the outer catch, which shows the date toast.
                    TxnSel=spTranxType.getSelectedItem().toString().trim();
                    ReportLvl=spReportLvl.getSelectedItem().toString().trim();
                    try {
                        // Maps the report kind to the code sent as lnAngleSelection. Unknown
                        // names, including an empty one, fall to 44; a null name throws, is
                        // caught, and leaves the previous value in place.
                        switch (Constants.ToolbarName) {
                            case "Client Wise":
                                lnAngleSelection = 44;
                                break;
                            case "Zone Wise":
                                lnAngleSelection = 33;
                                break;
                            case "Region Wise":
                                lnAngleSelection = 30;
                                break;
                            case "Family Wise":
                                lnAngleSelection = 25;
                                break;
                            case "Team Leader Wise":
                                lnAngleSelection = 56;
                                break;
                            case "RM Wise":
                                lnAngleSelection = 55;
                                break;
                            case "Dealer Wise":
                                lnAngleSelection = 35;
                                break;
                            case "Daily Wise":
                                lnAngleSelection = 2;
                                break;
                            case "Scrip Wise":
                                lnAngleSelection = 5;
                                break;
                            default:
                                lnAngleSelection = 44;
                                break;
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }
                    // Sent as tnAscdesc: "1" when the ascending box is checked, "0" otherwise.
                    if (chkAsd.isChecked()){
                        IsAscending="1";
                    }else{
                        IsAscending="0";
                    }

                    // parse throws for text that is not in dd/MM/yyyy form. That lands in the
                    // outer catch, which clears the touch block and shows the date toast.
                    Date sd=sdfST.parse(startDt);
                    Date ed=sdfST.parse(endDt);
                    // Cleared so field 13 of UIdata, sent as Filter, is empty from this screen.
                    Constants.selClientCode="";
                    // Passes when the end date is later than the start or when both fields hold
                    // identical text; an end date before the start shows the alert. Example: day 5
                    // to day 4 of one month fails, day 5 to day 6 passes, and the same text in
                    // both fields passes.
                    if ((ed.after(sd) && sd.before(ed)) || (startDt.equals(endDt))) {
                        pb.start();
                        // Fields are joined with a pipe in the fixed order that ServiceCall reads
                        // back as indexes 0 to 15. Adding, removing or reordering a field here
                        // must be done there too, and a value that itself contains a pipe would
                        // shift every later index.
                        Constants.UIdata = lnEntireExch+"|"+Constants.selExchCode+"|"+lnEntireBookType
                                +"|"+Constants.selBookType+"|"+settlemFrm+"|"+settlTo+"|"+startDt+"|"+endDt
                                +"|"+TxnSel+"|"+ReportLvl+"|"+lnEntireProductType
                                +"|"+Constants.selProductType+"|"+lnAngleSelection
                                 +"|"+Constants.selClientCode+"|"+OrderType+"|"+IsAscending;
                        // Block touches while the request is running
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // ServiceCall returns as soon as the worker thread starts; the touch block
                        // stays until the reply handling clears it.
                        ServiceCall();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(ClientBrockerageUI.this).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Please Select the Correct Date");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    }
                }catch (Exception e){
                    e.getMessage();
                    // The touch block may already be set when ServiceCall throws, so it is cleared
                    // here as well.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(ClientBrockerageUI.this, "Please Select the Correct Date", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Turns Constants.UIdata back into SOAP parameters. The 16 pipe-separated fields become local
     * strings by position. Together with login, firm and session values from Constants they fill
     * 29 PropertyInfo entries, which are passed in that order to getBrokerageDetails. The split
     * limit -1 keeps empty fields such as the blank Filter, so indexes 13 to 15 still exist.
     * Constants.call is set to "comp" right after the thread starts, before any reply arrives.
     */
    public void ServiceCall() {
        checkbackpressed="start";
        String arr[]=Constants.UIdata.split("\\|",-1);
        // Fixed values for this screen: cloud computing is sent as 0 and the IP address as empty
        // text, in p[10] and p[9].
        Integer lnCloudcomputing =0;String lcIpaddress="";
        String lnEntireExchange=arr[0]; String lcExchangeCode = arr[1]; String lnEntireBookType=arr[2];
        String lcBookTypeCode = arr[3]; String lnStartSettlement = arr[4]; String lnEndSettlement = arr[5];
        String  lcStartDate = arr[6]; String lcEndDate = arr[7]; String lcTransactionType = arr[8];
        String lcReportLevel = arr[9]; String lnEntireProduct = arr[10]; String lcProductFilter = arr[11];
        String lnAngleSelection=arr[12];String Filter=arr[13]; String tcSortorder=arr[14]; String tnAscdesc=arr[15];
        // The array holds 29 entries, matching the indexes p[0] to p[28] assigned below; a new
        // parameter needs a new entry here as well.
        PropertyInfo[] p = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo()};
        p[0].setName("lcFirmNumber");
        p[0].setValue(Constants.ConLDFirmNum);

        p[1].setName("lcUserName");
        p[1].setValue(Constants.LD_UID);

        p[2].setName("lcPassword");
        p[2].setValue(Constants.LD_PWD);

        p[3].setName("lcDataString");
        p[3].setValue(Constants.LD_ConStr);

        p[4].setName("lcFinancialYear");
        p[4].setValue(Constants.ConLDFinYrs);

        p[5].setName("lcExtension");
        p[5].setValue("");

        p[6].setName("lcDatadirectory");
        p[6].setValue("");

        p[7].setName("lndatasessionid");
        p[7].setValue(0);

        p[8].setName("lcBranchId");
        p[8].setValue(Constants.ConBranchId.trim());

        p[9].setName("lcIpaddress");
        p[9].setValue(lcIpaddress);

        p[10].setName("lnCloudcomputing");
        p[10].setValue(lnCloudcomputing);

        p[11].setName("lnEntireExchange");
        p[11].setValue(lnEntireExchange);

        p[12].setName("lcExchangeCode");
        p[12].setValue(lcExchangeCode);

        p[13].setName("lnEntireBookType");
        p[13].setValue(lnEntireBookType);

        p[14].setName("lcBookTypeCode");
        p[14].setValue(lcBookTypeCode);

        p[15].setName("lnStartSettlement");
        p[15].setValue(lnStartSettlement);

        p[16].setName("lnEndSettlement");
        p[16].setValue(lnEndSettlement);

        p[17].setName("lcStartDate");
        p[17].setValue(lcStartDate);

        p[18].setName("lcEndDate");
        p[18].setValue(lcEndDate);

        p[19].setName("lnEntireProduct");
        p[19].setValue(lnEntireProduct);

        p[20].setName("lcProductFilter");
        p[20].setValue(lcProductFilter);

        p[21].setName("lcLoginDate");
        p[21].setValue(Constants.ConTodayDate);

        p[22].setName("lcTransactionType");
        p[22].setValue(lcTransactionType);

        p[23].setName("lcReportLevel");
        p[23].setValue(lcReportLevel);

        p[24].setName("lnAngleSelection");
        p[24].setValue(lnAngleSelection);

        p[25].setName("lcMenuName");
        // Rebuilt from the toolbar name with the same " Brokerage" suffix that onCreate uses for
        // the screen title.
        p[25].setValue(Constants.ToolbarName+" Brokerage");
        p[26].setName("Filter");
        p[26].setValue(Filter);
        p[27].setName("tcSortorder");
        p[27].setValue(tcSortorder);
        p[28].setName("tnAscdesc");
        p[28].setValue(tnAscdesc);

        initiateServiceCall("getBrokerageDetails",p);
        Constants.call = "comp";
    }
    /**
     * Runs the blocking web call on a new thread so the main thread stays free. If the call
     * throws, the wheel is stopped and touch unblocked on the main thread. Otherwise the reply
     * goes to fileHandler, unless back was pressed in the meantime; then the reply is dropped and
     * nothing is shown.
     */
    private void initiateServiceCall(final String methodName,final PropertyInfo[] params) {
        Thread th = new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, params);
                    if (!checkbackpressed.equals("stop"))
                        fileHandler(response);
                } catch (Exception e) {
                    try {
                        e.getMessage();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                pb.stop();
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            }

            // Sorts the reply by its text and posts each outcome to the main thread, since it runs
            // on the worker thread. Connection failures and empty text show a "Server cannot be
            // connected" alert after 1000 ms. A reply starting with 99~ carries results, one
            // starting with 01~ carries a message after its prefix, and anything else is shown as
            // it is. Each alert clears the touch block only when OK is tapped.
            private void fileHandler(final String response) {
                try {
                    // Kept in a field because the runnables posted below read it later, after this
                    // method has returned.
                    resp = response;
                    if (resp.equals("java.net.SocketTimeoutException") ||
                            resp.trim().contains("No address associated with hostname") ||
                            resp.trim().equals("") ||
                            resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            resp.trim().equals("")
                            || resp.trim().equals("java.net.SocketTimeoutException")
                            || resp.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ClientBrockerageUI.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    pb.stop();
                                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            pb.stop();
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (resp.trim().startsWith("99~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pb.stop();
                                // For example "99~0" shows No Record Found. Any other second field
                                // copies respon[2] to respon[5] into Constants.ServiceResp,
                                // TotalValue, GrossValue and RefundAmt, which must be set before
                                // startActivity.
                                String[] respon = resp.split("\\~", -1);
                                if (respon[1].equals("0")) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ClientBrockerageUI.this).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("No Record Found");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    pb.stop();
                                                    getWindow().clearFlags(WindowManager
                                                            .LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            });
                                    alertDialog.show();

                                }  else {
                                    // This replaces the cached text that onCreate split for the
                                    // spinner lists with the report data from this reply.
                                    Constants.ServiceResp = respon[2];
                                    Constants.TotalValue=respon[3];
                                    Constants.GrossValue=respon[4];
                                    Constants.RefundAmt=respon[5];
                                    // Touch is unblocked before leaving, so the screen responds
                                    // when the user comes back to it.
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // The group kinds and "Daily Wise" open ZoneWiseBrokMain; any
                                    // other name, such as "Scrip Wise", opens
                                    // ClientBrokerageReport.
                                    switch (Constants.ToolbarName){
                                        case "Client Wise":
                                        case "Region Wise":
                                        case "Zone Wise":
                                        case "Family Wise":
                                        case "Team Leader Wise":
                                        case "RM Wise":
                                        case "Dealer Wise":
                                        case "Daily Wise":
                                            Intent insZ = new Intent(ClientBrockerageUI.this,
                                                    ZoneWiseBrokMain.class);
                                            startActivity(insZ);
                                            break;
                                        default:
                                            Intent ins=new Intent(ClientBrockerageUI.this,
                                                    ClientBrokerageReport.class);
                                            startActivity(ins);
                                            break;
                                    }
                                }
                            }
                        }, 50);
                    } else if (resp.startsWith("01~")){
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(ClientBrockerageUI.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                // Shows the text after the three-character prefix; for example
                                // "01~abc" shows abc.
                                String message = resp.trim().substring(3);
                                alertDialog.setMessage(message);
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                pb.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                alertDialog.show();
                            }
                        }, 50);
                    }else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Fallback for replies with no known prefix: the trimmed reply
                                // text itself becomes the alert message.
                                AlertDialog alertDialog = new AlertDialog.Builder(ClientBrockerageUI.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                pb.stop();
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                alertDialog.show();
                            }
                        }, 50);

                    }
                }catch (Exception e){
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            pb.stop();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        });
        th.start();
    }
    /**
     * Shows the overflow menu anchored at the given view. In the logout alert, the button set with
     * setButton2, YES, clears every value in the "LoginPref" preferences with commit, which writes
     * synchronously, and then opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP. The NO button only
     * closes the alert. The menus and submenus items open their activities with the same flag. The
     * listener returns false.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog al = new AlertDialog.Builder(ClientBrockerageUI.this).create();
                    al.setTitle("Alert");
                    al.setCancelable(false);
                    al.setMessage("Are you sure you want to logout ?");
                    al.setButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    al.setButton2("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES,
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.clear();
                            editor.commit();
                            Toast.makeText(ClientBrockerageUI.this,
                                    "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(ClientBrockerageUI.this,
                                    LoginActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(in);
                        }
                    });
                    al.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent s=new Intent(ClientBrockerageUI.this,MenusActivity.class);
                    s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(s);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent sm=new Intent(ClientBrockerageUI.this,SearchMenus.class);
                    sm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(sm);
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // This clears the menu inflated just above and inflates it again, then sets the greeting
        // and hides the refrr item before the popup is shown.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
    /**
     * Clears the given menu, inflates R.menu.menu_main into it, titles the loginName item
     * "Welcome" plus Constants.LD_UID, and hides refrr, then returns the superclass result. It
     * relies on menu_main containing both loginName and refrr, since findItem returns null for a
     * missing id.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * DatePicker months are zero-based, so one is added before formatting, and day and month are
     * padded to two digits to match the dd/MM/yyyy parse in onClick. Example: day 5 with month
     * index 2 gives 05/03/ followed by the year; day 12 with month index 10 gives 12/11/ followed
     * by the year.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            selectedMonth=selectedMonth+1;
            if (selectedDay<10 && selectedMonth<10){
                txtStDate.setText("0"+selectedDay + "/" +"0"+ selectedMonth +"/" + selectedYear);
            }else if (selectedDay>=10 && selectedMonth<10){
                txtStDate.setText(selectedDay + "/" +"0"+ selectedMonth +"/" + selectedYear);
            }else if (selectedDay<10 && selectedMonth>=10){
                txtStDate.setText("0"+selectedDay + "/" + selectedMonth +"/" + selectedYear);
            }else {
                txtStDate.setText(selectedDay + "/" + selectedMonth +"/" + selectedYear);
            }
        }
    };

    /**
     * Same formatting as datepickerlistner, written to the end date field instead of the start.
     */
    private DatePickerDialog.OnDateSetListener datepickerlistner1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            selectedMonth=selectedMonth+1;
            if (selectedDay<10 && selectedMonth<10){
                txtEdDate.setText("0"+selectedDay + "/" +"0"+ selectedMonth +"/" + selectedYear);
            }else if (selectedDay>=10 && selectedMonth<10){
                txtEdDate.setText(selectedDay + "/" +"0"+ selectedMonth +"/" + selectedYear);
            }else if (selectedDay<10 && selectedMonth>=10){
                txtEdDate.setText("0"+selectedDay + "/" + selectedMonth +"/" + selectedYear);
            }else {
                txtEdDate.setText(selectedDay + "/" + selectedMonth +"/" + selectedYear);
            }
        }
    };
    /**
     * Builds the dialogs requested through showDialog. The Activity keeps each managed dialog
     * after its first creation, so the limits set here are fixed for the life of the Activity.
     * Both pickers open at the date captured in onCreate and cannot go past the moment the dialog
     * was created.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case Dialogid:
                DatePickerDialog datePickertodt= new DatePickerDialog(ClientBrockerageUI.this, datepickerlistner,year, month, day);
                datePickertodt.getDatePicker().setMaxDate(new Date().getTime());
                // Constants.ConStartDt is read as day/month/year, and GregorianCalendar months are
                // zero-based, hence stmonth-1. The start picker cannot go earlier than this date,
                // and the end picker has no lower limit. A value without three numeric parts
                // throws here.
                String[] st=Constants.ConStartDt.split("/",-1);
                int stday=Integer.valueOf(st[0]);
                int stmonth=Integer.valueOf(st[1]);
                int styear=Integer.valueOf(st[2]);
                Calendar c=new GregorianCalendar(styear,stmonth-1,stday);
                long startdt=c.getTimeInMillis();
                datePickertodt.getDatePicker().setMinDate(startdt);
                return datePickertodt;
            case Dialogid1:
                DatePickerDialog datePickertodt1=new DatePickerDialog(ClientBrockerageUI.this, datepickerlistner1, year, month, day);
                datePickertodt1.getDatePicker().setMaxDate(new Date().getTime());
                return datePickertodt1;
            default:
                return null;
        }
    }
    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then clears the shared selection fields so the
        // next report screen starts without these choices. Setting checkbackpressed to "stop"
        // makes a reply still in flight be dropped by the worker thread.
        super.onBackPressed();
        Constants.selExchCode="";
        Constants.ToolbarName="";
        Constants.ReportName="";
        Constants.selProductType="";
        Constants.selBookType="";
        checkbackpressed="stop";
    }
}
