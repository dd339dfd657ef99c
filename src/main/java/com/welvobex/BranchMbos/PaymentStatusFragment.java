/*
 * Loads a client's payment requests for the status picked in a spinner, and can also request a PDF
 * or Excel export of them. The data comes from a SOAP web service called on a background thread.
 * The submit button, swipe-to-refresh and the two export dialogs each set the shared fields
 * checkService, pdfshare and excelShare before calling ServiceCall, because the worker thread
 * reads them later to decide what to do with the reply. ServiceCall builds eight named parameters
 * and passes them to initiateSerViceCall. That method branches on the reply's prefix: a "99~"
 * reply carries either a document reference or a JSON payload that testMethod parses into PayList,
 * and any other reply becomes an alert. Parsed rows reach the screen through handler message 1,
 * which rebuilds the list adapter; tapping a row opens a popup with that row's details.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustAdapPayStatus;
import com.welvobex.CustomAdapter.PaymentStatusGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The fragment is its own click listener so that the submit icon is routed to onClick. The export
 * icons get their own anonymous listeners instead.
 */
public class PaymentStatusFragment extends Fragment implements View.OnClickListener{

    /**
     * These are JSON keys that testMethod looks up in each object of the "GT" array; each key
     * fills one field of a PaymentStatusGetSet row.
     */
    final String NODE_NTOKENNUMBER="NTOKENNUMBER";
    final String NODE_DREQUESTDATE="DREQUESTDATE";
    final String NODE_NAMOUNTREQUESTED="NAMOUNTREQUESTED";
    final String NODE_CREQUESTEDBY="CREQUESTEDBY";
    final String NODE_CUSERNOTES="CUSERNOTES";
    final String NODE_CSTATUS="CSTATUS";
    final String NODE_CBANKCODE="CBANKCODE";
    final String NODE_BANKNAME="BANKNAME";
    final String NODE_CBANKMODEOFTRANSFER="CBANKMODEOFTRANSFER";
    final String NODE_CACCEPTEDMODE="CACCEPTEDMODE";
    final String NODE_CBANKACCOUNTNUMBER="CBANKACCOUNTNUMBER";
    final String NODE_CIFSCCODE="CIFSCCODE";
    final String NODE_CVOUCHERNUMBER="CVOUCHERNUMBER";
    final String NODE_CREALIZATIONSTATUS="CREALIZATIONSTATUS";
    final String NODE_CENTRYDONEAT="CENTRYDONEAT";
    final String NODE_NAPPROVEDCREDIT="NAPPROVEDCREDIT";
    final String NODE_CAPPROVEDBY="CAPPROVEDBY";
    final String NODE_DAPPROVEDDATE="DAPPROVEDDATE";
    final String NODE_CSOURCE="CSOURCE";

    /**
     * Root view inflated in onCreateView. All widgets are found from it, and it is returned even
     * if setup throws partway.
     */
    View x;
    ImageView ImgSubmit,ExcelSubmit,PdfSubit;
    LinearLayout ReportLayout;
    EditText editsearch;
    ListView PaymentListView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RotateLoading progressBar1;
    TextView txtlbl1, txttoolbar;
   /**
    * Created in onCreateView with the no-argument constructor, so it is bound to that thread's
    * Looper, the UI thread. testMethod posts message 1 to it from the worker thread so that the
    * adapter is built on the UI thread.
    */
   public Handler handler = null;
    Encryption enc;
    Spinner spnStatusType;
    /**
     * Starts empty, and testMethod replaces it with a new list when a reply has rows. The export
     * buttons do nothing while it is empty, so export is only offered once a list load has
     * produced rows.
     */
    List<PaymentStatusGetSet> PayList = new ArrayList<>();
    CustAdapPayStatus custAdapPayStatus;
    /**
     * Holds "service" for the submit icon and "refresh" for swipe and export. "refresh" keeps
     * ReportLayout visible during the call and makes the handler show a toast and stop the swipe
     * indicator.
     */
    String checkService="";
    /**
     * When this flag or excelShare is true, a "99~" reply is treated as a document to download
     * rather than rows to list.
     */
    boolean pdfshare=false;
    /**
     * resp keeps the last reply text so that dialogs posted later can read it. checkbackpressed is
     * set to "start" by ServiceCall, and a finished call is dropped only when it equals "stop".
     */
    String StrMethodName="",StrClientMethodName="",resp = "",checkbackpressed = "";
    public String MyPREFERENCES = "LoginPref";
    boolean excelShare=false;
    /**
     * Spinner entries in display order. The selected text is sent verbatim as tcPaymentstatus, so
     * these strings must match what the service accepts.
     */
    String[] status = new String[]{"ALL","ACCEPTED","IN PROCESS","PENDING","PENDING-IN PROCESS","REJECTED","REVERSED"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        x = inflater.inflate(R.layout.fragment_payment_status, container, false);
        // Any exception during setup is swallowed, and the root view is still returned, possibly
        // with some listeners unset.
        try
        {
            txttoolbar=(TextView)x.findViewById(R.id.toolTitlenew);
            txtlbl1 = (TextView) x.findViewById(R.id.lbl1);
            progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
            ImgSubmit=(ImageView)x.findViewById(R.id.imgSubmit);
            ExcelSubmit=(ImageView)x.findViewById(R.id.excel);
            PdfSubit=(ImageView)x.findViewById(R.id.pdf);
            ReportLayout=(LinearLayout)x.findViewById(R.id.reportLayout);
            editsearch = (EditText)x.findViewById(R.id.search);
            PaymentListView=(ListView)x.findViewById(R.id.lstGDList);
            spnStatusType=(Spinner)x.findViewById(R.id.edtPaymentStatus);

            // When the configured app package contains this marker, the Excel icon is hidden
            // whatever IsExcelEnabled says.
            if(Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,status);
            spnStatusType.setAdapter(adapter);
            spnStatusType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Changing the filter hides the previous results, so rows fetched for another
                    // status are not shown under the new choice until the next submit.
                    ReportLayout.setVisibility(View.GONE);
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            ImgSubmit.setOnClickListener(this);
            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Export is offered only when rows are loaded.
                    if (!PayList.isEmpty()) {
                        // Setting "refresh" makes ServiceCall leave ReportLayout visible while the
                        // export request runs.
                        checkService = "refresh";
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.pdfimg);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // NO only dismisses the dialog; nothing is requested and no flags change.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flags are set before ServiceCall so the worker thread sees
                                // them when the reply arrives. The request itself is the same one
                                // used for listing, so the server's reply decides what comes back.
                                pdfshare = true;
                                excelShare = false;
                                // The spinner is started here because ServiceCall does not start
                                // it. The reply handlers stop it.
                                progressBar1.start();
                                ServiceCall(spnStatusType.getSelectedItem().toString());
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            // The Excel icon is also hidden when the global IsExcelEnabled flag is off.
            if(!Constants.IsExcelEnabled){
                ExcelSubmit.setVisibility(View.GONE);
            }

            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the PDF icon, but with excelShare set. The "99~" branch treats
                    // both flags alike and passes field 1 of the reply to DownloadDoc.DownPdf.
                    if (!PayList.isEmpty()) {
                        checkService = "refresh";
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setIcon(R.drawable.excel);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pdfshare = false;
                                excelShare = true;
                                progressBar1.start();
                                ServiceCall(spnStatusType.getSelectedItem().toString());
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            //========Swipe Down to Refresh===========
            mSwipeRefreshLayout = (SwipeRefreshLayout)x.findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,android.R.color.holo_red_light);
            // Swipe reloads the current status. The swipe indicator stands in for the spinner,
            // which is not started on this path.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
                @Override
                public void onRefresh()
                {
                    try {
                        checkService = "refresh";
                        pdfshare=false;
                        excelShare=false;
                        // Search is cleared, and the list and search box are disabled until the
                        // handler or an error path re-enables them.
                        editsearch.setText("");
                        editsearch.clearFocus();
                        PaymentListView.setEnabled(false);
                        editsearch.setEnabled(false);

                        String txtStatus = spnStatusType.getSelectedItem().toString();
                        ServiceCall(txtStatus);
                    }catch (Exception e){
                        e.getMessage();
                        PaymentListView.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });
            //========Swipe Down to Refresh===========

            handler = new Handler()
            {
                // Only message 1 is handled, and it is sent only by testMethod after a non-empty
                // parse. A new adapter is built each time because testMethod assigns a new list
                // object to PayList, and an old adapter would still point to the previous list.
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            ImgSubmit.setEnabled(true);
                            PaymentListView.setEnabled(true);
                            editsearch.setEnabled(true);
                            custAdapPayStatus = new CustAdapPayStatus(getActivity(), PayList);
                            PaymentListView.setAdapter(custAdapPayStatus);

                            // The toast and swipe stop happen only on the refresh path. After a
                            // submit, checkService is "service" and the swipe indicator is left
                            // alone.
                            if(checkService.equals("refresh")){
                                Toast.makeText(getActivity(),"Data Refreshed",Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };

            // A new dialog is built on each tap, and position indexes PayList directly. So the
            // adapter's row order must match PayList.
            PaymentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.popup_pay_status);

                    TextView lblTranNo,lblModeOfPayment,lblRequestAmount,lblApprovedAmount,lblStatus,lblBankName
                            ,lblBankCode,txtRequestDate,lblApprovedDate,txtRequestdBy,txtAcceptedMode,txtVoucherNo,
                            txtRealzStatus,txtIfscCode,txtReqVia,txtAccNo,txtApprovedBy,txtScripCode1;
                    lblTranNo = (TextView)dialog.findViewById(R.id.lblRefNo);
                    lblModeOfPayment = (TextView)dialog.findViewById(R.id.lblModePayment);
                    lblRequestAmount = (TextView)dialog.findViewById(R.id.lblReqamnt);
                    lblApprovedAmount = (TextView)dialog.findViewById(R.id.lblAccptamnt);
                    lblStatus = (TextView)dialog.findViewById(R.id.lblStatus);
                    lblBankName = (TextView)dialog.findViewById(R.id.lblbankName);
                    lblBankCode=(TextView)dialog.findViewById(R.id.lblbankCode);
                    txtRequestDate = (TextView)dialog.findViewById(R.id.lblReqDate);
                    lblApprovedDate = (TextView)dialog.findViewById(R.id.lblAcceptedDate);
                    txtRequestdBy = (TextView)dialog.findViewById(R.id.txtRequestBy);
                    txtAcceptedMode = (TextView)dialog.findViewById(R.id.txtAcceptedMode);
                    txtVoucherNo = (TextView)dialog.findViewById(R.id.txtVoucherNo);
                    txtRealzStatus = (TextView)dialog.findViewById(R.id.txtRealzStatus);
                    txtIfscCode = (TextView)dialog.findViewById(R.id.txtIfscCode);
                    txtReqVia = (TextView)dialog.findViewById(R.id.txtReqVia);
                    txtAccNo = (TextView)dialog.findViewById(R.id.txtAccNo);
                    txtApprovedBy = (TextView)dialog.findViewById(R.id.txtApprovedBy);
                    txtScripCode1 = (TextView)dialog.findViewById(R.id.txtScripCode1);

                    PaymentStatusGetSet pay = PayList.get(position);
                    // Tells the adapter which row was tapped.
                    custAdapPayStatus.setSelectedIndex(position);

                    lblTranNo.setText(pay.get_tokenNo());
                    lblModeOfPayment.setText(pay.get_modeTransfer());
                    lblRequestAmount.setText(pay.get_amountRequested() );
                    lblApprovedAmount.setText(pay.get_approvedCredit());
                    lblStatus.setText(pay.get_Status());
                    lblBankName.setText(pay.get_bankName());

                    // The detail fields after this point use " : " as a separator prefix, so an
                    // empty value shows as just " : ". The amounts, dates, status and bank name
                    // above are shown without a prefix.
                    lblBankCode.setText("Bank Code : "+pay.get_bankCode());
                    txtRequestdBy.setText(" : "+pay.get_requestedBy());
                    txtRequestDate.setText(pay.get_requestDate());
                    lblApprovedDate.setText(pay.get_approvedDate());
                    txtAcceptedMode.setText(" : "+pay.get_acceptedMode());
                    txtVoucherNo.setText(" : "+pay.get_voucherNo());
                    txtRealzStatus.setText(" : "+pay.get_realizationStatus());
                    txtIfscCode.setText(" : " + pay.get_ifscCode());
                    txtReqVia.setText(" : " + pay.get_source());
                    txtAccNo.setText(" : "+pay.get_bankAccNo());
                    txtApprovedBy.setText(" : "+pay.get_approvedBy());
                    // This label shows the user notes field.
                    txtScripCode1.setText(" : "+pay.get_userNotes());



                    dialog.show();
                }
            });
        }catch (Exception e)
        {
            e.getMessage();
        }
        return x;
    }

    @Override
    public void onClick(View v) {
        // Only the submit icon is handled here. "service" makes ServiceCall hide ReportLayout
        // until results arrive.
        if(v.getId()==R.id.imgSubmit){
            try {
                progressBar1.start();
                checkService = "service";
                pdfshare=false;
                excelShare=false;
                String txtStatus = spnStatusType.getSelectedItem().toString();
                ServiceCall(txtStatus);
            }catch (Exception e){
                e.getMessage();
                progressBar1.stop();
            }
        }
    }

    /**
     * Builds the request for one status and starts the call. It is shared by submit, swipe and
     * both exports, which set the mode flags beforehand.
     */
    private void ServiceCall(String status) {
        try {
            resp = "";
            checkbackpressed = "start";
            // Hiding the keyboard has its own try block: when no view has focus, getCurrentFocus()
            // returns null, and the resulting exception is ignored so the request still goes out.
            try {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // A submit hides the results area (INVISIBLE keeps its space), while refresh and
            // export keep the current rows visible during the call.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
            }
            // The service reads eight parameters by name. Login details, firm, financial year and
            // branch come from Constants, the client code from the current selection, and the
            // status last; for example, picking "PENDING" sends tcPaymentstatus = "PENDING".
            PropertyInfo[] propInfo = new PropertyInfo[8];
            for (int i = 0; i < propInfo.length; i++) {
                propInfo[i] = new PropertyInfo();
            }
            propInfo[0].setName("lcDataString");
            propInfo[0].setValue(Constants.LD_ConStr);
            propInfo[1].setName("lcUserName");
            propInfo[1].setValue(Constants.LD_UID);
            propInfo[2].setName("lcPassword");
            propInfo[2].setValue(Constants.LD_PWD);
            propInfo[3].setName("lcFirmNumber");
            propInfo[3].setValue(Constants.ConLDFirmNum);
            propInfo[4].setName("lcFinancialYear");
            propInfo[4].setValue(Constants.ConLDFinYrs);
            propInfo[5].setName("lcBranchId");
            // The branch id is trimmed; the other values are sent exactly as stored.
            propInfo[5].setValue(Constants.ConBranchId.trim());
            propInfo[6].setName("tcClientcode");
            propInfo[6].setValue(Constants.selClientCode);
            propInfo[7].setName("tcPaymentstatus");
            propInfo[7].setValue(status);


            editsearch.setText("");
            editsearch.clearFocus();
            // The same service method serves the list, PDF and Excel cases.
            initiateSerViceCall("getPaymentRequeststatus", propInfo);
        }catch (Exception e){
            e.getMessage();
            progressBar1.stop();
        }
    }

    /**
     * Runs the SOAP call on a new thread, since Android forbids network access on the main thread.
     * Each call starts its own thread, and every UI change from it is posted to the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] prop_Info) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // If callWebService throws, the catch below only restores the controls, with
                    // no message to the user.
                    String result = AndroidUtils.callWebService(methodName, prop_Info);
                    new Message().obj = result;
                    // Replies are dropped only when checkbackpressed is "stop"; ServiceCall sets
                    // it to "start".
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(result);
                    }
                } catch (Exception e) {
                    try {
                        // Views may only be touched on the UI thread, so this re-enables the
                        // controls through a main-looper post after 10 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                ImgSubmit.setEnabled(true);
                                PaymentListView.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 10);
                    } catch (Exception e1) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                                ImgSubmit.setEnabled(true);
                                PaymentListView.setEnabled(true);
                                editsearch.setEnabled(true);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }, 10);
                    }
                }
            }

            // Runs on the worker thread and sorts the reply by its content: connection failure,
            // "99~" success, "01~" message, or any other text.
            private void fileHandler(final String result) {
                try {
                    resp = result;
                    // Timeout, unresolved host, an empty or whitespace-only reply, and HTTP 500
                    // all count as "cannot connect". For example, a reply of "  " trims to "" and
                    // matches.
                    if (resp.equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname") || resp.trim().equals("") || resp.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || resp.trim().equals("") || resp.trim().equals("java.net.SocketTimeoutException") || resp.trim().contains("No address associated with hostname")) {
                        // The alert is posted 1000 ms later on the UI thread. The controls stay
                        // disabled until OK is tapped, because the dialog cannot be cancelled.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            ImgSubmit.setEnabled(true);
                                            PaymentListView.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If building or showing the dialog throws, the controls are
                                    // still restored so the screen is not left locked.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            ImgSubmit.setEnabled(true);
                                            ImgSubmit.setEnabled(true);
                                            PaymentListView.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (resp.trim().startsWith("99~") == true) {
                        // The split uses a limit of -1 so trailing empty fields are kept; for
                        // example, "99~a~b" gives ["99","a","b"]. Export reads index 1 and listing
                        // reads index 2. "99~a" in list mode throws on index 2, and the outer
                        // catch restores the controls.
                        final String[] Ressplit = resp.split("\\~", -1);
                        if (pdfshare == true || excelShare == true) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Nothing is done if the fragment is no longer attached to an
                                    // activity, because DownloadDoc needs it.
                                    if (getActivity() == null) return;

                                    progressBar1.stop();
                                    ImgSubmit.setEnabled(true);
                                    PaymentListView.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    DownloadDoc doc = new DownloadDoc(getActivity());
                                    doc.DownPdf(Ressplit[1]);
                                }
                            });
                        } else {
                            // Parsing runs on this worker thread; only the final adapter update
                            // goes through the handler.
                            testMethod(Ressplit[2]);
                        }
                    } else if (resp.startsWith("01~") == true) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        ImgSubmit.setEnabled(true);
                                        PaymentListView.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown whole in an alert, and the controls are
                        // restored when OK is tapped.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        ImgSubmit.setEnabled(true);
                                        PaymentListView.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            ImgSubmit.setEnabled(true);
                            PaymentListView.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        }).start();
    }

    /**
     * Turns the "GT" array of the JSON payload into PayList rows, then signals the handler. It
     * runs on the worker thread, and any parse error goes to the outer catch.
     */
    private void testMethod(String Response) {

        // These locals only carry each value between the JSON read and the setter; they keep the
        // previous row's value but are not read again.
        String  tokenNo = "", requestDate = "", amountRequested = "", requestedBy = "",userNotes = "",bankCode = "", bankName = "", modeTransfer = "",
                 acceptedMode = "", bankAccNo = "", ifscCode = "", voucherNo = "",
                realizationStatus = "", entryDoneAt = "", source = "" , approvedCredit="",approvedBy = "",approvedDate = "" ,status = "" ;

        try {
            JSONObject mainJsonObject = new JSONObject(Response);
            // If the "GT" key is missing, getJSONArray throws and the outer catch restores the
            // controls.
            JSONArray jsonArray = mainJsonObject.getJSONArray("GT");
            // Amounts are shown with exactly two decimals; for example, "2500.5" becomes "2500.50"
            // and "0.1" becomes "0.10".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // With no rows, PayList keeps its previous contents and the handler is not signalled;
            // only the "No Record Found" alert appears.
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar1.stop();
                                    ImgSubmit.setEnabled(true);
                                    PaymentListView.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception e) {
                            // If the alert cannot be shown, this fallback only stops the spinner
                            // and swipe indicator.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 100);
                        }
                    }
                }, 50);
            } else {
                // A new list object is assigned here, before the loop. The visible adapter keeps
                // the old list until the handler builds a new adapter.
                PayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    PaymentStatusGetSet pay = new PaymentStatusGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each field follows the same rule: it is copied only when the key exists and
                    // its text is neither blank nor the literal "null"; otherwise it is set to "".
                    if (jsonObject.has(NODE_NTOKENNUMBER) && !jsonObject.getString(NODE_NTOKENNUMBER).trim().equals("") && !(jsonObject.getString(NODE_NTOKENNUMBER).equals("null"))) {
                        tokenNo = jsonObject.getString(NODE_NTOKENNUMBER);
                        pay.set_tokenNo(tokenNo);
                    } else {
                        pay.set_tokenNo("");
                    }
                    if (jsonObject.has(NODE_DREQUESTDATE) && !jsonObject.getString(NODE_DREQUESTDATE).trim().equals("") && !(jsonObject.getString(NODE_DREQUESTDATE).equals("null"))) {
                        requestDate = jsonObject.getString(NODE_DREQUESTDATE);
                        pay.set_requestDate(requestDate);
                        try {
                            // The raw date is stored first, so if FormatDate throws, the row keeps
                            // the unformatted service text instead of being left empty.
                            enc = new Encryption();
                            // Converts the service's "yyyy-MM-dd'T'HH:mm:ss" form to "dd/MM/yyyy
                            // HH:mm" for display.
                            String format_Date = enc.FormatDate(jsonObject.getString(NODE_DREQUESTDATE).trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm");
                            pay.set_requestDate(format_Date);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else {
                        pay.set_requestDate("");
                    }
                    if (jsonObject.has(NODE_NAMOUNTREQUESTED) && !jsonObject.getString(NODE_NAMOUNTREQUESTED).trim().equals("") && !(jsonObject.getString(NODE_NAMOUNTREQUESTED).equals("null"))) {
                        amountRequested = jsonObject.getString(NODE_NAMOUNTREQUESTED);
                        // A non-numeric amount makes parseDouble throw. That aborts the whole
                        // parse, so no rows are shown, and the outer catch restores the controls.
                        double requestedAmount = Double.parseDouble(amountRequested);
                        pay.set_amountRequested(decimalFormat.format(requestedAmount));
                    } else {
                        pay.set_amountRequested("");
                    }
                    if (jsonObject.has(NODE_CREQUESTEDBY) && !jsonObject.getString(NODE_CREQUESTEDBY).trim().equals("") && !(jsonObject.getString(NODE_CREQUESTEDBY).equals("null"))) {
                        requestedBy = jsonObject.getString(NODE_CREQUESTEDBY);
                        pay.set_requestedBy(requestedBy);
                    } else {
                        pay.set_requestedBy("");
                    }
                    if (jsonObject.has(NODE_CUSERNOTES) && !jsonObject.getString(NODE_CUSERNOTES).trim().equals("") && !(jsonObject.getString(NODE_CUSERNOTES).equals("null"))) {
                        userNotes = jsonObject.getString(NODE_CUSERNOTES);
                        pay.set_userNotes(userNotes);
                    } else {
                        pay.set_userNotes("");
                    }
                    if (jsonObject.has(NODE_CSTATUS) && !jsonObject.getString(NODE_CSTATUS).trim().equals("") && !(jsonObject.getString(NODE_CSTATUS).equals("null"))) {
                        status = jsonObject.getString(NODE_CSTATUS);
                        pay.set_Status(status);
                    } else {
                        pay.set_Status("");
                    }
                    if (jsonObject.has(NODE_CBANKCODE) && !jsonObject.getString(NODE_CBANKCODE).trim().equals("") && !(jsonObject.getString(NODE_CBANKCODE).equals("null"))) {
                        // Only the bank code is trimmed before storing; the other text fields are
                        // kept as received.
                        bankCode = jsonObject.getString(NODE_CBANKCODE).trim();
                        pay.set_bankCode(bankCode);
                    } else {
                        pay.set_bankCode("");
                    }
                    if (jsonObject.has(NODE_BANKNAME) && !jsonObject.getString(NODE_BANKNAME).trim().equals("") && !(jsonObject.getString(NODE_BANKNAME).equals("null"))) {
                        bankName = jsonObject.getString(NODE_BANKNAME);
                        pay.set_bankName(bankName);
                    } else {
                        pay.set_bankName("");
                    }
                    if (jsonObject.has(NODE_CBANKMODEOFTRANSFER) && !jsonObject.getString(NODE_CBANKMODEOFTRANSFER).trim().equals("") && !(jsonObject.getString(NODE_CBANKMODEOFTRANSFER).equals("null"))) {
                        modeTransfer = jsonObject.getString(NODE_CBANKMODEOFTRANSFER);
                        pay.set_modeTransfer(modeTransfer);
                    } else {
                        pay.set_modeTransfer("");
                    }
                    if (jsonObject.has(NODE_CACCEPTEDMODE) && !jsonObject.getString(NODE_CACCEPTEDMODE).trim().equals("") && !(jsonObject.getString(NODE_CACCEPTEDMODE).equals("null"))) {
                        acceptedMode = jsonObject.getString(NODE_CACCEPTEDMODE);
                        pay.set_acceptedMode(acceptedMode);
                    } else {
                        pay.set_acceptedMode("");
                    }
                    if (jsonObject.has(NODE_CBANKACCOUNTNUMBER) && !jsonObject.getString(NODE_CBANKACCOUNTNUMBER).trim().equals("") && !(jsonObject.getString(NODE_CBANKACCOUNTNUMBER).equals("null"))) {
                        bankAccNo = jsonObject.getString(NODE_CBANKACCOUNTNUMBER);
                        pay.set_bankAccNo(bankAccNo);
                    } else {
                        pay.set_bankAccNo("");
                    }
                    if (jsonObject.has(NODE_CIFSCCODE) && !jsonObject.getString(NODE_CIFSCCODE).trim().equals("") && !(jsonObject.getString(NODE_CIFSCCODE).equals("null"))) {
                        ifscCode = jsonObject.getString(NODE_CIFSCCODE);
                        pay.set_ifscCode(ifscCode);
                    } else {
                        pay.set_ifscCode("");
                    }
                    if (jsonObject.has(NODE_CVOUCHERNUMBER) && !jsonObject.getString(NODE_CVOUCHERNUMBER).trim().equals("") && !(jsonObject.getString(NODE_CVOUCHERNUMBER).equals("null"))) {
                        voucherNo = jsonObject.getString(NODE_CVOUCHERNUMBER);
                        pay.set_voucherNo(voucherNo);
                    } else {
                        pay.set_voucherNo("");
                    }
                    if (jsonObject.has(NODE_CREALIZATIONSTATUS) && !jsonObject.getString(NODE_CREALIZATIONSTATUS).trim().equals("") && !(jsonObject.getString(NODE_CREALIZATIONSTATUS).equals("null"))) {
                        realizationStatus = jsonObject.getString(NODE_CREALIZATIONSTATUS);
                        pay.set_realizationStatus(realizationStatus);
                    } else {
                        pay.set_realizationStatus("");
                    }
                    // This value is stored on the row but not shown in the detail popup.
                    if (jsonObject.has(NODE_CENTRYDONEAT) && !jsonObject.getString(NODE_CENTRYDONEAT).trim().equals("") && !(jsonObject.getString(NODE_CENTRYDONEAT).equals("null"))) {
                        entryDoneAt = jsonObject.getString(NODE_CENTRYDONEAT);
                        pay.set_entryDoneAt(entryDoneAt);
                    } else {
                        pay.set_entryDoneAt("");
                    }
                    if (jsonObject.has(NODE_NAPPROVEDCREDIT) && !jsonObject.getString(NODE_NAPPROVEDCREDIT).trim().equals("") && !(jsonObject.getString(NODE_NAPPROVEDCREDIT).equals("null"))) {
                        approvedCredit = jsonObject.getString(NODE_NAPPROVEDCREDIT);
                        // Formatted the same way as the requested amount; for example, "1200"
                        // becomes "1200.00", and a non-numeric value aborts the parse.
                        double ReceivedCredit = Double.parseDouble(approvedCredit);
                        pay.set_approvedCredit(decimalFormat.format(ReceivedCredit));
                    } else {
                        pay.set_approvedCredit("");
                    }
                    if (jsonObject.has(NODE_CAPPROVEDBY) && !jsonObject.getString(NODE_CAPPROVEDBY).trim().equals("") && !(jsonObject.getString(NODE_CAPPROVEDBY).equals("null"))) {
                        approvedBy = jsonObject.getString(NODE_CAPPROVEDBY);
                        pay.set_approvedBy(approvedBy);
                    } else {
                        pay.set_approvedBy("");
                    }
                    if (jsonObject.has(NODE_DAPPROVEDDATE) && !jsonObject.getString(NODE_DAPPROVEDDATE).trim().equals("") && !(jsonObject.getString(NODE_DAPPROVEDDATE).equals("null"))) {
                        approvedDate = jsonObject.getString(NODE_DAPPROVEDDATE);
                        pay.set_approvedDate(approvedDate);
                        try {
                            enc = new Encryption();
                            // Same date conversion as the request date, with the raw value kept if
                            // formatting fails.
                            String format_approvedDate = enc.FormatDate(jsonObject.getString(NODE_DAPPROVEDDATE).trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm");
                            pay.set_approvedDate(format_approvedDate);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else {
                        pay.set_approvedDate("");
                    }

                    if (jsonObject.has(NODE_CSOURCE) && !jsonObject.getString(NODE_CSOURCE).trim().equals("") && !(jsonObject.getString(NODE_CSOURCE).equals("null"))) {
                        source = jsonObject.getString(NODE_CSOURCE);
                        pay.set_source(source);
                    } else {
                        pay.set_source("");
                    }
                    PayList.add(pay);
                }
                // The handler is signalled only after the whole array has parsed, so a failure
                // partway shows nothing new.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // On a parse failure, this stops the spinner and swipe indicator and re-enables the
            // submit button, list and search box.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    mSwipeRefreshLayout.setRefreshing(false);
                    ImgSubmit.setEnabled(true);
                    PaymentListView.setEnabled(true);
                    editsearch.setEnabled(true);
                }
            }, 100);
        }
    }
}
