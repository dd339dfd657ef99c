/*
 * Loads client records (code, name, opening date, contact and account details) into a searchable,
 * pull-to-refresh list, first from a string already held in Constants.ServiceResp and later from a
 * web service. A background thread hands the JSON part of that string to testMethod, which fills
 * NCS and sends message 1 to handler, which binds a new adapter on the main thread. ServiceCall
 * builds the request parameters and initiateSerViceCall runs the call off the main thread, routing
 * the reply by its prefix. The pdfshare and excelShare flags decide whether a reply becomes a
 * document download or a new list.
 */
package com.welvobex.BranchMbos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.DownloadDoc;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.ClientGetset;
import com.welvobex.CustomAdapter.CustAdaOpenDt;
import com.welvobex.CustomAdapter.OpenDtGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Fragment for the client opening list; it also listens for row taps and opens a detail dialog for
 * the tapped record.
 */
public class ClientOpeningFragment extends Fragment implements AdapterView.OnItemClickListener{
    List<ClientGetset> clientList;
    /**
     * Holds the last parsed opening date; it is reused for every row and keeps only the latest
     * value.
     */
    Date d1;
    EditText editsearch;
    RotateLoading progressBar1;
    TextView txtTotNetDr, txtTotNetCr;
    ListView TrialList;
    View x;
    LinearLayout ReportLayout, TotalLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView PdfSubit, ExcelSubmit;
    Encryption encrypt;
    /**
     * JSON keys read from each element of the "GT" array in testMethod; each maps to one field of
     * OpenDtGetSet.
     */
    final String NODE_CLIENTCODE = "OOWNCODE";
    final String NODE_CLIENTNAME = "FIBSACCT";
    final String NODE_OPENINGDT = "DOPENINGDATE";
    final String NODE_BRANCHCODE = "BRCODE";
    final String NODE_STATUS = "ACTIVE";
    final String NODE_EMAIL = "EMAIL";
    final String NODE_TERMCODE = "CTERMCODE";
    final String NODE_PAN = "PANGIR";
    final String NODE_DPCODE = "DPCODE";
    final String NODE_DPID = "DPID";
    final String NODE_MOBILE = "CMOBILE";
    final String NODE_DATEOFBIRTH = "DDATEOFBIRTH";
    /**
     * Rows shown in the list. testMethod replaces this reference rather than clearing it, and the
     * PDF and Excel buttons do nothing while it is empty.
     */
    List<OpenDtGetSet> NCS = new ArrayList<>();
    /**
     * Assigned in onCreateView; message 1 means NCS has been refilled and the adapter must be
     * rebuilt.
     */
    public Handler handler = null;
    /**
     * When "refresh", handler shows a toast and stops the swipe indicator, and ServiceCall leaves
     * the report visible; it starts empty, so the first load shows no toast.
     */
    String checkService = "";
    /**
     * Set with excelShare before ServiceCall so the request asks for a document and the "99~"
     * reply is downloaded instead of parsed into rows.
     */
    boolean pdfshare = false;
    /**
     * resp keeps the raw last reply for the alert runnables, which run later on the main thread; a
     * reply is handled only while checkbackpressed is not "stop".
     */
    String StrMethodName = "", resp="", checkbackpressed="";
    DecimalFormat df = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";
    /**
     * Last formatted opening date; it is overwritten for each row in testMethod.
     */
    private String datesend = "";
    CustAdaOpenDt custAdaOpenDt;
    /**
     * The Excel counterpart of pdfshare; at most one of the two is set by the export dialogs.
     */
    boolean excelShare = false;


    /**
     * Inflates the layout, binds views, wires the export, refresh, search and row listeners,
     * builds handler, then starts the first load on a background thread. Any exception during
     * setup is swallowed, and the view is still returned.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x = inflater.inflate(R.layout.fragment_client_acc_open, container, false);
        try {
            ReportLayout = x.findViewById(R.id.reportLayout);
            TotalLayout = x.findViewById(R.id.totalview);
            TrialList = x.findViewById(R.id.lstTrailList);
            progressBar1 = x.findViewById(R.id.basic);
            editsearch = x.findViewById(R.id.search);
            txtTotNetDr = x.findViewById(R.id.txttotnetdr);
            txtTotNetCr = x.findViewById(R.id.txttotalnetcr);
            PdfSubit = x.findViewById(R.id.pdf);
            ExcelSubmit = x.findViewById(R.id.excel);
            // Hides the Excel button when the package name contains a fixed marker; the
            // IsExcelEnabled check below can hide it independently.
            if (Constants.appPackage.trim().contains("adityabirlabr")) {
                ExcelSubmit.setVisibility(View.GONE);
            }

            PdfSubit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Export is offered only once rows are loaded, because the request reuses the
                    // same date range and status from Constants.UIdata.
                    if (!NCS.isEmpty()) {
                        // With "refresh", ServiceCall leaves the report visible while the document
                        // is fetched.
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?");
                        // NO only closes the dialog; no flag or request changes.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Exactly one export flag is set, so ServiceCall sends the menu
                                // name with the "~PDF" suffix.
                                pdfshare = true;
                                excelShare = false;
                                progressBar1.start();
                                ServiceCall();
                            }

                        });
                        alertDialog.show();
                    }
                }
            });

            // Independent of the package check above; either check alone hides the button.
            if(!Constants.IsExcelEnabled){
                ExcelSubmit.setVisibility(View.GONE);
            }

            ExcelSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NCS.isEmpty()) {
                        checkService = "refresh";
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setIcon(R.drawable.excel);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        // Mirrors the PDF choice but sets excelShare, so the menu name gets the
                        // "~XLS" suffix.
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfshare = false;
                                excelShare = true;
                                progressBar1.start();
                                ServiceCall();
                            }

                        });
                        alertDialog.show();
                    }
                }
            });

            // The fragment itself handles row taps through onItemClick.
            TrialList.setOnItemClickListener(this);
            // The spinner runs until handler receives message 1 or an error path stops it.
            progressBar1.start();

            mSwipeRefreshLayout = (SwipeRefreshLayout) x.findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    try {
                        // A refresh clears both export flags so the reply is parsed into rows, and
                        // it empties the search box. The list and search stay disabled until the
                        // reply has been handled.
                        checkService = "refresh";
                        pdfshare = false;
                        excelShare = false;
                        editsearch.setText("");
                        editsearch.clearFocus();
                        TrialList.setEnabled(false);
                        editsearch.setEnabled(false);
                        ServiceCall();
                    } catch (Exception e) {
                        // If anything in the refresh setup throws, the controls are re-enabled so
                        // the screen does not stay locked.
                        TrialList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }

            });

            //--------------edittext change listener----------------------------
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Filters on the lowercased text. Before the first load custAdaOpenDt is null, so
                // the call throws and the catch re-enables the controls.
                @Override
                public void afterTextChanged(Editable s) {
                    try{
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        custAdaOpenDt.filter(text);
                    }catch (Exception e){
                        TrialList.setEnabled(true);
                        editsearch.setEnabled(true);
                    }
                }
            });
            // The no-argument Handler binds to the looper of the thread that creates it;
            // onCreateView runs on the main thread, so handleMessage can touch views.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            ReportLayout.setVisibility(View.VISIBLE);
                            TotalLayout.setVisibility(View.VISIBLE);
                            progressBar1.stop();
                            editsearch.setEnabled(true);
                            TrialList.setEnabled(true);
                            // A new adapter is built over the current NCS each time, and the
                            // search box's text is applied to it again.
                            custAdaOpenDt = new CustAdaOpenDt(getActivity(), NCS);
                            TrialList.setAdapter(custAdaOpenDt);
                            custAdaOpenDt.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));

                            // Only a refresh (or an export path that reaches here) toasts and
                            // stops the swipe indicator; the first load does neither.
                            if (checkService.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };
            //--------------Load the list from the previous screen's service response--------------
            new Thread() {
                public void run() {
                    try {
                        // Splits on "~" with limit -1 so empty trailing parts are kept; "a~b~c"
                        // gives parts[1] = "b" for the total and parts[2] = "c" as the JSON. Fewer
                        // than three parts throws, and the catch stops the spinner.
                        String [] parts = Constants.ServiceResp.split("\\~", -1);
                        String lcJsonDatas = parts[2];
                        // The total is set through a main-looper post because this code runs on
                        // the background thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                txtTotNetDr.setText(parts[1]);
                            }
                        });
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Something went wrong.Please Try Again Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 500);
                        } else {
                            // testMethod runs on this background thread and reaches the UI only
                            // through handler and main-looper posts.
                            testMethod(lcJsonDatas);
                        }
                    } catch (Exception e) {
                        // On any failure the spinner is stopped after 500 ms; the list and search
                        // are not re-enabled here.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar1.stop();
                            }
                        }, 500);
                    }
                }
            }.start();

        } catch (Exception e) {
        }
        return x;
    }

    /**
     * Builds and sends the "Clientopening" request. It resets resp and sets checkbackpressed to
     * "start" so the coming reply is handled, and it hides the keyboard; a null current focus
     * throws there and that throw is ignored.
     */
    private void ServiceCall() {
        try {
            resp="";
            checkbackpressed = "start";
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }
            // Outside a refresh, the report is hidden while the request runs and the totals stay
            // visible.
            if (!checkService.equals("refresh")) {
                ReportLayout.setVisibility(View.INVISIBLE);
                TotalLayout.setVisibility(View.VISIBLE);
            }
            // Constants.UIdata must hold at least four "|"-separated parts: start date, end date,
            // status and trade status, so "a|b|c|d" gives lcStartDate = "a" and tnTradestatus =
            // "d". With fewer parts the outer catch drops the request.
            String[] parts = Constants.UIdata.split("\\|", -1);
            String lcStartDate =  parts[0];
            String lcEndDate = parts[1];
            String tcStatus = parts[2];
            String tnTradestatus = parts[3];

            // Eleven named parameters in this order; the names are what the web method receives.
            PropertyInfo[] p = new PropertyInfo[11];
            for (int i = 0; i < p.length; i++) {
                p[i] = new PropertyInfo();
            }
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

            p[6].setName("lcStartDate");
            p[6].setValue(lcStartDate);

            p[7].setName("lcEndDate");
            p[7].setValue(lcEndDate);

            p[8].setName("tcStatus");
            p[8].setValue(tcStatus);

            p[9].setName("lcMenuName");
            // The menu name chooses the reply type: a "~PDF" or "~XLS" suffix asks for a document,
            // the plain name asks for list data. If both flags were set, PDF would win.
            if (pdfshare) {
                p[9].setValue("Client Opening Date~PDF");
            } else if(excelShare){
                p[9].setValue("Client Opening Date~XLS");
            }else {
                p[9].setValue("Client Opening Date");
            }

            p[10].setName("tnTradestatus");
            p[10].setValue(tnTradestatus);

            // Clearing the text fires afterTextChanged, which refilters the current adapter with
            // an empty string.
            editsearch.setText("");
            editsearch.clearFocus();
            initiateSerViceCall("Clientopening", p);
            // Set as soon as the worker thread starts, not when the reply arrives.
            Constants.call = "comp";
        } catch (Exception e) {
        }
    }

    /**
     * Runs AndroidUtils.callWebService on a new thread for each call and passes the reply to
     * fileHandler unless checkbackpressed is "stop". Nothing stops a second call from starting
     * while one is still running.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        Thread ServiceCallThreadLog = new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, p);
                    if (!checkbackpressed.equals("stop")) {
                        fileHandler(response);
                    }
                } catch (Exception e) {
                    // If the call throws, the spinner and controls are released on the main
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            TrialList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }

            // Classifies the reply and shows the result on the main thread, using delayed posts
            // for alerts. Every path, including a thrown exception, ends by stopping the spinner
            // and re-enabling the list, search and swipe indicator, either at once or when the
            // alert's OK is pressed.
            private void fileHandler(final String response) {
                try {
                    resp = response;
                    // Connection failures are a socket timeout text, failed host resolution, an
                    // empty reply, or an HTTP 500 message. They show a generic alert after one
                    // second, and its OK releases the controls.
                    if(response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") ||
                            response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            TrialList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception e) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar1.stop();
                                            TrialList.setEnabled(true);
                                            editsearch.setEnabled(true);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (response.trim().startsWith("99~")) {
                        // A success reply splits like "99~x~y": x (Ressplit[1]) is handed to the
                        // downloader on export, and y (Ressplit[2]) is parsed as the list JSON
                        // otherwise.
                        final String [] Ressplit = resp.split("\\~", -1);
                        if (pdfshare || excelShare) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar1.stop();
                                    TrialList.setEnabled(true);
                                    editsearch.setEnabled(true);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    final String msgresponse = Ressplit[1];
                                    // A fragment detached during the call has no activity, so the
                                    // download is skipped; the controls were already released
                                    // above.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // PDF and Excel exports both go through DownPdf with the
                                    // second part of the reply.
                                    DownloadDoc downloadDoc = new DownloadDoc(getActivity());
                                    downloadDoc.DownPdf(msgresponse);
                                }
                            });
                        } else {
                            try {
                                // Parsing runs on this worker thread; testMethod sends message 1
                                // or posts its own alert.
                                testMethod(Ressplit[2]);
                            } catch (Exception e) {
                            }
                        }
                    } else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        TrialList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage(resp.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        TrialList.setEnabled(true);
                                        editsearch.setEnabled(true);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    // Any exception while classifying, such as a null reply, releases the controls
                    // after 10 ms with no message.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar1.stop();
                            TrialList.setEnabled(true);
                            editsearch.setEnabled(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        });
        ServiceCallThreadLog.start();
    }

    /**
     * Parses a JSON object whose "GT" array holds one object per client into OpenDtGetSet rows. A
     * non-empty array replaces NCS and sends message 1. An empty array shows "No Record Found"
     * after one second, and its OK hides both layouts. Malformed JSON or a missing "GT" key ends
     * in the catch, which toasts the exception message.
     */
    private void testMethod(String lcJsonDatas) {
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            encrypt = new Encryption();
            JSONObject jsonRootObject = new JSONObject(lcJsonDatas);
            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
            if (jsonArray.length() != 0) {
                // A new list is built, so the adapter made in handler wraps these rows while any
                // older adapter keeps the previous list until it is replaced.
                NCS = new ArrayList<OpenDtGetSet>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    OpenDtGetSet cg = new OpenDtGetSet();
                    JSONObject c = jsonArray.getJSONObject(i);
                    // The has() test stops getString from throwing on a missing key. A blank value
                    // or the string "null", which is how a JSON null reads through getString, is
                    // stored as "".
                    if (c.has(NODE_CLIENTCODE) && !c.getString(NODE_CLIENTCODE).trim().equals("") && !c.getString(NODE_CLIENTCODE).equals("null")) {
                        cg.set_clientCode(c.getString(NODE_CLIENTCODE));
                    } else {
                        cg.set_clientCode("");
                    }

                    if (c.has(NODE_CLIENTNAME) && !c.getString(NODE_CLIENTNAME).trim().equals("") && !c.getString(NODE_CLIENTNAME).equals("null")) {
                        cg.set_clientName(c.getString(NODE_CLIENTNAME));
                    } else {
                        cg.set_clientName("");
                    }

                    if (c.has(NODE_OPENINGDT) && !c.getString(NODE_OPENINGDT).trim().equals("") && !c.getString(NODE_OPENINGDT).equals("null")) {
                        try {
                            String d = c.getString(NODE_OPENINGDT).trim();
                            // Parses "yyyy-MM-dd'T'HH:mm:ss" and reformats it as day/month/year on
                            // a 12-hour clock with an AM/PM marker in the default locale. Text
                            // after the seconds, such as a fraction, is ignored by parse. On a
                            // ParseException set_openDt is not called for that row.
                            d1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(d);
                            datesend = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").format(d1);
                            cg.set_openDt(datesend);
                        } catch (ParseException e) {
                        }
                    } else {
                        cg.set_openDt("");
                    }

                    if (c.has(NODE_BRANCHCODE) && !c.getString(NODE_BRANCHCODE).trim().equals("") && !c.getString(NODE_BRANCHCODE).equals("null")) {
                        cg.set_brCode(c.getString(NODE_BRANCHCODE));
                    } else {
                        cg.set_brCode("");
                    }

                    if (c.has(NODE_STATUS) && !c.getString(NODE_STATUS).trim().equals("") && !c.getString(NODE_STATUS).equals("null")) {
                        cg.set_status(c.getString(NODE_STATUS));
                    } else {
                        cg.set_status("");
                    }

                    if (c.has(NODE_EMAIL) && !c.getString(NODE_EMAIL).trim().equals("") && !c.getString(NODE_EMAIL).equals("null")) {
                        // With MaskedCheck "Y" the email goes through encrypt.Email; any other
                        // value stores it unchanged. PAN and mobile follow the same rule, and the
                        // mobile is trimmed only before masking.
                        if (Constants.MaskedCheck.equals("Y")) {
                            cg.set_email(encrypt.Email(c.getString(NODE_EMAIL)));
                        } else
                            cg.set_email(c.getString(NODE_EMAIL));
                    } else {
                        cg.set_email("");
                    }

                    if (c.has(NODE_TERMCODE) && !c.getString(NODE_TERMCODE).trim().equals("") && !c.getString(NODE_TERMCODE).equals("null")) {
                        cg.set_termcode(c.getString(NODE_TERMCODE));
                    } else {
                        cg.set_termcode("");
                    }

                    if (c.has(NODE_PAN) && !c.getString(NODE_PAN).trim().equals("") && !c.getString(NODE_PAN).equals("null")) {
                        if (Constants.MaskedCheck.equals("Y")) {
                            cg.set_pan(encrypt.Pan(c.getString(NODE_PAN)));
                        } else
                            cg.set_pan(c.getString(NODE_PAN));
                    } else {
                        cg.set_pan("");
                    }

                    if (c.has(NODE_DPCODE) && !c.getString(NODE_DPCODE).trim().equals("") && !c.getString(NODE_DPCODE).equals("null")) {
                        cg.set_DpCode(c.getString(NODE_DPCODE));
                    } else {
                        cg.set_DpCode("");
                    }

                    if (c.has(NODE_DPID) && !c.getString(NODE_DPID).trim().equals("") && !c.getString(NODE_DPID).equals("null")) {
                        cg.set_Dpid(c.getString(NODE_DPID));
                    } else {
                        cg.set_Dpid("");
                    }

                    if (c.has(NODE_MOBILE) && !c.getString(NODE_MOBILE).trim().equals("") && !c.getString(NODE_MOBILE).equals("null")) {
                        if (Constants.MaskedCheck.equals("Y")) {
                            cg.set_mobile(encrypt.mobile(c.getString(NODE_MOBILE).trim()));
                        } else
                            cg.set_mobile(c.getString(NODE_MOBILE));
                    } else {
                        cg.set_mobile("");
                    }

                    if (c.has(NODE_DATEOFBIRTH) && !c.getString(NODE_DATEOFBIRTH).trim().equals("") && !c.getString(NODE_DATEOFBIRTH).equals("null")) {
                        // The date of birth always goes through encrypt.Date, whatever MaskedCheck
                        // holds.
                        String dateofbirth = encrypt.Date(c.getString(NODE_DATEOFBIRTH)).trim();
                        cg.set_DOB(dateofbirth);
                    } else {
                        cg.set_DOB("");
                    }

                    NCS.add(cg);
                }
                // Adapter binding happens on the main thread through handler; this method itself
                // may run on a worker thread.
                handler.sendEmptyMessage(1);
            } else {
                // Delayed one second, and skipped when the fragment has no activity.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar1.stop();
                                TrialList.setEnabled(true);
                                editsearch.setEnabled(true);
                                ReportLayout.setVisibility(View.GONE);
                                TotalLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);

                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);
            }
        } catch (final Exception e) {
            // Posted to the main thread because the failure may have happened on a worker thread;
            // the toast is skipped when the fragment is detached.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar1.stop();
                    TrialList.setEnabled(true);
                    editsearch.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Opens a cancelable detail dialog for the tapped row, with three header lines (code,
     * capitalized name, opening date) and nine label and value pairs. position indexes NCS
     * directly and is also passed to the adapter as the selected index; each value is prefixed
     * with ": ". Any exception is swallowed, so a failed tap shows nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Dialog dialog = new Dialog(getActivity(),  R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_threecommon_detailview);

            TextView h1, h2, h3;
            h1 = dialog.findViewById(R.id.h1);
            h2 = dialog.findViewById(R.id.h2);
            h3 = dialog.findViewById(R.id.h3);

            TextView c1, c2, c3, c4, c5, c6, c7, c8, c9, t1, t2, t3, t4, t5, t6, t7, t8, t9;
            c1 = dialog.findViewById(R.id.lblc1);
            c2 = dialog.findViewById(R.id.lblc2);
            c3 = dialog.findViewById(R.id.lblc3);
            c4 = dialog.findViewById(R.id.lblc4);
            c5 = dialog.findViewById(R.id.lblc5);
            c6 = dialog.findViewById(R.id.lblc6);
            c7 = dialog.findViewById(R.id.lblc7);
            c8 = dialog.findViewById(R.id.lblc8);
            c9 = dialog.findViewById(R.id.lblc9);

            t1 = dialog.findViewById(R.id.txtc1);
            t2 = dialog.findViewById(R.id.txtc2);
            t3 = dialog.findViewById(R.id.txtc3);
            t4 = dialog.findViewById(R.id.txtc4);
            t5 = dialog.findViewById(R.id.txtc5);
            t6 = dialog.findViewById(R.id.txtc6);
            t7 = dialog.findViewById(R.id.txtc7);
            t8 = dialog.findViewById(R.id.txtc8);
            t9 = dialog.findViewById(R.id.txtc9);

            OpenDtGetSet ncs = NCS.get(position);
            custAdaOpenDt.setSelectedIndex(position);
            h1.setText(ncs.get_clientCode());
            h2.setText(AndroidUtils.capitalize(ncs.get_clientName()));
            h3.setText(ncs.get_openDt());
            c1.setText("Br. Code");
            c2.setText("Status");
            c3.setText("Term Code");
            c4.setText("PAN #");
            c5.setText("DP Code");
            c6.setText("DP ID");
            c7.setText("Email");
            c8.setText("Mobile");
            c9.setText("D.O.B");
            t1.setText(": " + ncs.get_brCode());
            t2.setText(": " + ncs.get_status());
            t3.setText(": " + ncs.get_termcode());
            t4.setText(": " + ncs.get_pan());
            t5.setText(": " + ncs.get_DpCode());
            t6.setText(": " + ncs.get_Dpid());
            t7.setText(": " + ncs.get_email());
            t8.setText(": " + ncs.get_mobile());
            t9.setText(": " + ncs.get_DOB());

            dialog.show();
        } catch (Exception e) {
        }
    }
}
