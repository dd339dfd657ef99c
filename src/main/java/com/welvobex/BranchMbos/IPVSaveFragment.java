/*
 * Shows one client's in-person verification (IPV) record and sends the checker's accept or reject
 * decision back to a web service. The record is chosen by Constants.LongPressData, a "~"-separated
 * string. When the page becomes visible with Constants.longPressed set, it reads that string,
 * lists the questions, and calls getIPVdetails on a background thread. A "99~" reply is split into
 * KRA JSON, a "|" list of document names and a video file name, which fill arrKRADetails, docArry,
 * the list and the video view. The Accept and Reject buttons send the first KRA record, the remark
 * and the status through UpdateIPVdetails. While a call runs, the spinner turns and the window
 * ignores touches.
 */
package com.welvobex.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.AndroidUtils;
import com.welvobex.Common.Constants;
import com.welvobex.Common.Encryption;
import com.welvobex.CustomAdapter.CustAdaArrayGrid;
import com.welvobex.CustomAdapter.IPVKraGetSet;
import com.bumptech.glide.Glide;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Fragment that is also the click listener for its two decision buttons, so onClick below switches
 * on the view id to tell Accept from Reject.
 */
public class IPVSaveFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; every child view below is looked up from it.
     */
    View x;
    VideoView videoView;
    MediaController mediacontroller;
    /**
     * progressBar1 covers web-service calls and pbVideo covers video buffering; each is started
     * and stopped separately.
     */
    RotateLoading progressBar1, pbVideo;
    TextView txtQuestions, txtRemark,txtLongPressHint;
    ImageView imgPlay;
    Button btnReject,btnAccept;
    ScrollView scrollView;
    ListView lstDocListview;
    LinearLayout layoutKraDetails,ReportLayout;
    TextView txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8,
            txt9,txt10,txt11, txt12,txt13,txt14;

    /**
     * strVideoURL holds the full URL built in loadVideo. resp holds the latest raw reply so the
     * delayed dialog runnables can read it. checkbackpressed is set to "start" before each call,
     * and a reply is ignored when it reads "stop".
     */
    String strVideoURL = "",resp = "",checkbackpressed="";
    /**
     * Document file names from the last "99~" reply, with empty entries dropped; the Accept check
     * reads its size.
     */
    List<String> docArry;
    /**
     * KRA records parsed from the "GT" array; only element 0 is ever shown or sent on save.
     */
    List<IPVKraGetSet> arrKRADetails;

    /**
     * JSON keys looked up in each object of the "GT" array; a key that is absent, blank or the
     * text "null" gives an empty string in jsonParsingKraDetails.
     */
    final String  NODE_CCLIENTCODE="CCLIENTCODE" ,NODE_FIBSACCT="FIBSACCT",NODE_CMOBILE="CMOBILE",
            NODE_CDOCUMENTTYPE="CDOCUMENTTYPE",NODE_CIMAGEFILETYPE="CIMAGEFILETYPE",NODE_DDATEOFBIRTH="DDATEOFBIRTH",
            NODE_PANGIR="PANGIR",NODE_DDATEOFRECEIPT="DDATEOFRECEIPT",NODE_CCHECKERNAME="CCHECKERNAME",
            NODE_CCHECKERREMARKS="CCHECKERREMARKS",NODE_DCHECKERDATE="DCHECKERDATE",NODE_CCHECKERIPADDRESS="CCHECKERIPADDRESS",
            NODE_CSTATUS = "CSTATUS",NODE_KRAADDRESSIPV="CKRAADDRESSIPV",NODE_OCCUPATION ="COCCUPATION",
            NODE_RESDSTATUSCODE = "CRESDSTATUSCODE",NODE_GENDER = "CGENDER", NODE_MARITALSTATUS="CMARITALSTATUS",
            NODE_ACCOUNTTYPE = "CACCOUNTTYPE",NODE_CORRESADDRESSTYPEFLAG = "CCORRESADDRESSTYPEFLAG",NODE_PERMADDRESSTYPEFLAG="CPERMADDRESSTYPEFLAG",
            NODE_RISKCATEGORY ="CRISKCATEGORY",NODE_DECLARATIONPLACE="CDECLARATIONPLACE", NODE_DECLARATIONDATE="DDECLARATIONDATE",
            NODE_FHCKYCRESPONSEREFNO ="CFHCKYCRESPONSEREFNO",NODE_MOTHERNAME = "CMOTHERNAME",NODE_ANNUALINCOME ="NANNUALINCOME",
            NODE_FATHERSPOUSENAME="CFATHERSPOUSENAME";


    /**
     * Reloads the record each time the page is shown after a long press elsewhere sets
     * Constants.longPressed, and does nothing on hide or on a plain swipe back.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The flag is cleared before loading, so the same long press triggers only one reload
            // even if the page becomes visible again later.
            if (Constants.longPressed == true) {
                Constants.longPressed  = false;
                bindQuestions();
                ServiceCall();
            }
        }
    }

    /**
     * Binds the view fields and sets the start state: the report is hidden and the long-press hint
     * is shown until a reply arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        x = inflater.inflate(R.layout.fragment_i_p_v_save, container, false);
        videoView = (VideoView) x.findViewById(R.id.videoView);
        progressBar1 = (RotateLoading) x.findViewById(R.id.basic);
        pbVideo = (RotateLoading) x.findViewById(R.id.pbVideo);
        txtQuestions = (TextView) x.findViewById(R.id.txtQuestions);
        lstDocListview = (ListView) x.findViewById(R.id.lstDocListview);
        layoutKraDetails = (LinearLayout)x.findViewById(R.id.KRADetails);
        ReportLayout = (LinearLayout)x.findViewById(R.id.mainlayout);
        txtRemark = (TextView) x.findViewById(R.id.txtRemark);
        scrollView = (ScrollView) x.findViewById(R.id.scrollView);
        imgPlay = (ImageView) x.findViewById(R.id.imgPlay);
        btnReject = (Button) x.findViewById(R.id.btnReject);
        btnAccept = (Button) x.findViewById(R.id.btnAccept);
        txtLongPressHint = (TextView) x.findViewById(R.id.txtLongPressHint);
        // Stays hidden until a successful getIPVdetails reply makes it visible, and is hidden
        // again after a successful save.
        ReportLayout.setVisibility(View.GONE);
        txtLongPressHint.setVisibility(View.VISIBLE);

        txt1 = (TextView)x.findViewById(R.id.txt1);
        txt2 = (TextView)x.findViewById(R.id.txt2);
        txt3 = (TextView)x.findViewById(R.id.txt3);
        txt4 = (TextView)x.findViewById(R.id.txt4);
        txt5 = (TextView)x.findViewById(R.id.txt5);
        txt6 = (TextView)x.findViewById(R.id.txt6);
        txt7 = (TextView)x.findViewById(R.id.txt7);
        txt8 = (TextView)x.findViewById(R.id.txt8);
        txt9 = (TextView)x.findViewById(R.id.txt9);
        txt10 = (TextView)x.findViewById(R.id.txt10);
        txt11 = (TextView)x.findViewById(R.id.txt11);
        txt12 = (TextView)x.findViewById(R.id.txt12);
        txt13 = (TextView)x.findViewById(R.id.txt13);
        txt14 = (TextView)x.findViewById(R.id.txt14);

        // Both buttons go to this fragment's onClick.
        btnAccept.setOnClickListener(this);
        btnReject.setOnClickListener(this);

        // scrollUP posts its scroll with a delay, so it runs after the newly inflated layout has
        // been laid out.
        scrollUP();
        txtRemark.clearFocus();
        return x;
    }
    // bind list view
    private void binddocuments(final String docs) {
        // The list is rebuilt on every call, so documents from an earlier client never carry over.
        docArry = new ArrayList<>();
        if(!docs.isEmpty())
        {
            // The -1 limit keeps trailing empty pieces, and the empty check below drops them. For
            // example, "a.pdf||b.jpg|" becomes [a.pdf, b.jpg].
            String[] docsArry = docs.split("\\|",-1);
            for (String doc : docsArry) {
                if(!doc.isEmpty())
                {
                    docArry.add(doc);
                }
            }
        }
        // The adapter gets the freshly built list and is set on the ListView each time.
        CustAdaArrayGrid adapter = new CustAdaArrayGrid(getActivity(), docArry);
        lstDocListview.setAdapter(adapter);

        // The click handler reads the docArry field at click time, so it always indexes the list
        // that the adapter was given last.
        lstDocListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each document is fetched from Constants.PathName plus "IPVDocuments/" plus the
                // file name.
                String docName = docArry.get(position);
                String DOcNm = Constants.PathName + "IPVDocuments/" + docName;
                // Case-sensitive substring test. Any name containing "pdf" is handed to an
                // external viewer through ACTION_VIEW, and every other name with a dot is shown
                // inline as an image.
                if (docName.contains("pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.PathName + "IPVDocuments/" + docName));
                    startActivity(intent);
                }
                else if (docName.contains("."))
                {
                    // The image branch shows the file in a cancelable dialog; Glide loads it from
                    // the URL into the dialog's ImageView.
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setCancelable(true);
                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_image_alert, null);
                    ImageView image = (ImageView) dialogView.findViewById(R.id.dialog_imageview);
                    Glide.with(getActivity()).load(DOcNm).into(image);
                    alertDialog.setView(dialogView);
                    // The neutral button has an empty handler, because tapping a dialog button
                    // already dismisses the dialog.
                    alertDialog.setNeutralButton("Close!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int id) {

                        }
                    });
                    alertDialog.show();
                }
                else
                {
                    // Names with neither "pdf" nor a dot reach this branch, which only shows a
                    // non-cancelable notice.
                    final AlertDialog alertD = new AlertDialog.Builder(getContext()).create();
                    alertD.setCancelable(false);
                    alertD.setTitle("Alert");
                    alertD.setMessage("Filename does not extension");
                    alertD.setIcon(R.drawable.spam);
                    alertD.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertD.show();

                }
            }
        });
    }

    // get questions and bind question
    private void bindQuestions() {
        // An empty LongPressData leaves the previous question text in place.
        if(!Constants.LongPressData.isEmpty())
        {
            // The -1 limit keeps empty fields, so the index positions stay fixed. Field 1 holds
            // the questions joined by "|", for example "C1~Q1|Q2~S~E~ST".
            String dataList[] = Constants.LongPressData.split("\\~",-1);
            // Needs at least two "~" fields, or the index throws.
            String strQuestions = dataList[1];
            String splitQuestions[] = strQuestions.split("\\|",-1);
            txtQuestions.setText("");
            // Each question becomes its own line with a bullet. "Q1|Q2" becomes "● Q1\n● Q2\n",
            // and an empty question field gives one bullet on an empty line.
            for (String quest:splitQuestions) {
                txtQuestions.append("\u25CF "+quest+"\n");
            }
        }
    }

    /**
     * Prepares, but does not start, the IPV video. The play image appears once the player is
     * ready, and playback begins only when the user taps it.
     */
    private void loadVideo(String videURL)
    {
        // pbVideo is stopped by onPrepared or by the 10-second fallback below, whichever runs
        // first.
        pbVideo.start();
        strVideoURL = Constants.PathName + "IPVDocuments/"+videURL;
        mediacontroller = new MediaController(getContext());
        videoView.setMediaController(mediacontroller);

        // The controller is anchored only once the video is prepared, then the buffering spinner
        // is swapped for the play button.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Close the progress bar and show the play button
            public void onPrepared(MediaPlayer mp) {
                mediacontroller.setAnchorView(videoView);
                pbVideo.stop();
                imgPlay.setVisibility(View.VISIBLE);
            }
        });
        // Setting the URI starts asynchronous preparation, so the listeners must already be in
        // place before this call.
        videoView.setVideoURI(Uri.parse(strVideoURL));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                Toast.makeText(getContext(), "Video over",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Returning true marks the error as handled, so the player shows no error dialog of its
        // own and the completion toast is not fired.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });

        // Hiding the play image before start keeps it from covering the playing video.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPlay.setVisibility(View.GONE);
                videoView.start();
            }
        });

        // Fallback stop after 10 s, so the spinner does not turn forever when preparation never
        // completes.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pbVideo.stop();
            }
        }, 10000);
    }


    // load IPV details from server
    private void ServiceCall() {
        try {
            // The old reply is cleared and checkbackpressed is set to "start", so the new reply
            // will be processed.
            resp = "";
            // A "stop" value left over from before would otherwise make initiateSerViceCall drop
            // this reply.
            checkbackpressed="start";
            progressBar1.start();
            txtRemark.setText("");
            layoutKraDetails.setVisibility(View.GONE);
            try {
                // Touches are blocked until a result path clears the flag. The keyboard hide sits
                // in its own try so that a missing focused view does not stop the request.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // LongPressData fields by position: 0 client code, 1 questions, 2 start date, 3 end
            // date, 4 status. Fewer than five fields throws here and lands in the catch below.
            String LPData= Constants.LongPressData;
            String dataList[] = LPData.split("\\~",-1);
            String clientCode = dataList[0];
            String question = dataList[1];
            String startDate = dataList[2];
            String endDate = dataList[3];
            String scrnName = dataList[4];
            // load data from server
            PropertyInfo[] p = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
            // The first six parameters (data string, user, password, firm, financial year, branch)
            // come from Constants. The same six open the save call too.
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
            // The branch id is trimmed before sending, and here only.
            p[5].setValue(Constants.ConBranchId.trim());
            p[6].setName("tcStartDate");
            p[6].setValue(startDate);
            p[7].setName("tcEndDate");
            p[7].setValue(endDate);
            p[8].setName("tcClientCode");
            p[8].setValue(clientCode);
            p[9].setName("tcStatus");
            // The status sent as tcStatus is field 4 of LongPressData.
            p[9].setValue(scrnName);
            String methodName="getIPVdetails";
            // Returns at once; the reply is handled on a worker thread in initiateSerViceCall.
            initiateSerViceCall(methodName,p);
        }
        catch (Exception e)
        {
            // Any failure before the thread starts undoes the busy state here, so the screen does
            // not stay locked.
            e.getMessage();
            progressBar1.stop();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
    /**
     * Builds the 28-parameter UpdateIPVdetails request from KRA record 0, the remark text and the
     * given status, either ACCEPTED or REJECTED from onClick.
     */
    private void ServiceCallSave(String strstatus) {
        try {
            resp = "";
            checkbackpressed="start";
            progressBar1.start();
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Only the split is used here; the client code that is sent comes from the KRA record,
            // not from LongPressData.
            String dataList[] = Constants.LongPressData.split("\\~",-1);
            String LPData= dataList[0];
            // load data from server

            String strOccupation="",strResdStatusCode="",strAnnualincome = "",strGender ="",
                    strMarritalStatus ="",strMotherName="",strAccountTyope ="", strCorresAddressType ="",
                    strPermAddress ="",strRiskCategory ="",strDecPlace = "",strDeclaraDate="",
                    strKycRes ="",strKraaddipvflag = "N",strFatherSpouseName="" ;
            // With no records every field keeps its default: empty strings, and "N" for the KRA
            // IPV flag.
            if (arrKRADetails.size()>=1)
            {
                strKraaddipvflag = arrKRADetails.get(0).get_KRAAddIPV();
                strOccupation = arrKRADetails.get(0).get_Occupation();
                strResdStatusCode = arrKRADetails.get(0).get_ResiStatusCode();
                strAnnualincome = arrKRADetails.get(0).get_AnnualIncome();
                strKycRes = arrKRADetails.get(0).get_KycResponseRefNo();
                strRiskCategory = arrKRADetails.get(0).get_RiskCategory();
                strAccountTyope = arrKRADetails.get(0).get_Accountype();
                strDeclaraDate = arrKRADetails.get(0).get_DeclarationDate();
                strDecPlace = arrKRADetails.get(0).get_DeclarationPlace();
                strGender = arrKRADetails.get(0).get_Gender();
                strMarritalStatus = arrKRADetails.get(0).get_MaritialStatus();
                strMotherName = arrKRADetails.get(0).get_MotherName();
                strFatherSpouseName = arrKRADetails.get(0).get_FatherSpouseName();
                strCorresAddressType = arrKRADetails.get(0).get_CorrespondingAddFlag();
                strPermAddress = arrKRADetails.get(0).get_PermanantAddressFlag();
            }
            // An empty declaration date falls back to Constants.ConTodayDate, so tcDeclarationdate
            // always carries a value.
            String strDecDate = strDeclaraDate.isEmpty()?Constants.ConTodayDate:strDeclaraDate;
            // Load Data from Server
            PropertyInfo[] p = new PropertyInfo[28];
            // Each slot needs its own PropertyInfo, because new PropertyInfo[28] only creates 28
            // null references.
            p[0] = new PropertyInfo();
            p[1] = new PropertyInfo();
            p[2] = new PropertyInfo();
            p[3] = new PropertyInfo();
            p[4] = new PropertyInfo();
            p[5] = new PropertyInfo();
            p[6] = new PropertyInfo();
            p[7] = new PropertyInfo();
            p[8] = new PropertyInfo();
            p[9] = new PropertyInfo();
            p[10] = new PropertyInfo();
            p[11] = new PropertyInfo();
            p[12] = new PropertyInfo();
            p[13] = new PropertyInfo();
            p[14] = new PropertyInfo();
            p[15] = new PropertyInfo();
            p[16] = new PropertyInfo();
            p[17] = new PropertyInfo();
            p[18] = new PropertyInfo();
            p[19] = new PropertyInfo();
            p[20] = new PropertyInfo();
            p[21] = new PropertyInfo();
                    p[21] = new PropertyInfo();
            p[22] = new PropertyInfo();
            p[23] = new PropertyInfo();
            p[24] = new PropertyInfo();
            p[25] = new PropertyInfo();
            p[26] = new PropertyInfo();
            p[27] = new PropertyInfo();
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
            p[6].setName("tcClientCode");
            // Reads record 0 directly, so at least one KRA record must exist. With none, the
            // exception lands in the catch below and nothing is sent.
            p[6].setValue(arrKRADetails.get(0).get_ClientCode());
            p[7].setName("tcStatus");
            // The status comes from the caller: "ACCEPTED" from Accept, "REJECTED" from Reject.
            p[7].setValue(strstatus);
            p[8].setName("tcOccupation");
            p[8].setValue(strOccupation);
            p[9].setName("tcResdstatuscode");
            p[9].setValue(strResdStatusCode);
            p[10].setName("tnAnnualincome");
            // Sent as the whole-number text made by jsonParsingKraDetails, such as "250000".
            p[10].setValue(strAnnualincome); //strAnnualincome
            p[11].setName("tcGender");
            p[11].setValue(strGender); //strGender
            p[12].setName("tcMaritalStatus");
            // Marital status is upper-cased before sending; the other KRA values go out as parsed.
            p[12].setValue(strMarritalStatus.toUpperCase()); //strMarritalStatus
            p[13].setName("tcfathersousename");
            p[13].setValue(strFatherSpouseName);
            p[14].setName("tcMothername");
            p[14].setValue(strMotherName); //strMotherName
            p[15].setName("tcAccounttype");
            p[15].setValue(strAccountTyope); //strAccountTyope
            p[16].setName("tcCorresaddresstypeflag");
            p[16].setValue(strCorresAddressType); //strCorresAddressType
            p[17].setName("tcPermaddresstypeflag");
            p[17].setValue(strPermAddress); //strPermAddress
            p[18].setName("tcRiskcategory");
            p[18].setValue(strRiskCategory); //strRiskCategory
            p[19].setName("tcDeclarationplace");
            p[19].setValue(strDecPlace); //strDecPlace
            p[20].setName("tcDeclarationdate");
            // This is the strDecDate fallback value, not the raw strDeclaraDate.
            p[20].setValue(strDecDate); //strDecDate
            p[21].setName("tcfhckycresponserefno");
            p[21].setValue(strKycRes);
            p[22].setName("tcCheckerName");
            p[22].setValue(Constants.LD_UID);
            p[23].setName("tcCheckerRemarks");
            // The remark is trimmed before sending.
            p[23].setValue(txtRemark.getText().toString().trim());
            p[24].setName("tcCheckerDate");
            // The checker name is the logged-in user id and the checker date is
            // Constants.ConTodayDate.
            p[24].setValue(Constants.ConTodayDate);
            p[25].setName("tcCheckerIpAddress");
            // The tcCheckerIpAddress slot is filled with Constants.ModelName.
            p[25].setValue(Constants.ModelName);
            p[26].setName("tcDateofReceipt");
            // The receipt date is the text produced by Encryption.Date during parsing.
            p[26].setValue(arrKRADetails.get(0).get_DateofReciept()); //DDATEOFRECEIPT
            p[27].setName("tcKraaddressipv");
            // The same flag that decided whether the KRA panel was shown.
            p[27].setValue(strKraaddipvflag);
            String methodName="UpdateIPVdetails";
            // As in ServiceCall, the reply is handled asynchronously by fileHandler.
            initiateSerViceCall(methodName,p);
        }
        catch (Exception e)
        {
            // Undoes the busy state if building the request throws, for example on an empty
            // arrKRADetails.
            e.getMessage();
            progressBar1.stop();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    // call the web service on a background thread and handle the response
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        // The blocking web-service call runs on its own thread, because Android does not allow
        // network work on the main thread. Every view update is therefore posted back to the main
        // looper.
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    // Returns the reply as a string. Transport failures may come back as exception
                    // text, which fileHandler matches below.
                    String resultData = AndroidUtils.callWebService(methodName, p);
                    // A reply is dropped when checkbackpressed reads "stop", and the spinner and
                    // touch block are then left as they are.
                    if(!checkbackpressed.equals("stop")) {
                        fileHandler(resultData);
                    }
                } catch (Exception err) {
                    // A thrown call posts a restore of the spinner and touch flag. It is skipped
                    // when the fragment is no longer attached to an activity.
                    err.getMessage();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                }
            }
            // Sorts the reply into four cases: connection failure, success "99~", server message
            // "01~", or anything else. Each case posts its UI work to the main thread.
            private void fileHandler(final String response) {
                try {
                    // Stored in the field so the delayed dialogs can read it after this method
                    // returns.
                    resp = response;
                    // Timeouts, DNS failures, HTTP 500 and empty replies all count as "cannot
                    // connect". They are matched by exact text or substring on the trimmed reply.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") ||
                            response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")   || response.trim().equals("") ||
                            response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        // The connection-failure dialog appears after 1 s. Touch and spinner are
                        // restored only when OK is pressed.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertD = new AlertDialog.Builder(getContext()).create();
                                    alertD.setTitle("Alert");
                                    alertD.setCancelable(false);
                                    alertD.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertD.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertD.show();
                                } catch (RuntimeException e) {
                                    // If the dialog cannot be built, for example with no context,
                                    // the fallback just restores the spinner and touches.
                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) return;
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (response.trim().startsWith("99~")) {
                        // The same "99~" prefix means success for both calls; which call made the
                        // request decides what follows.
                        if (methodName.equals("UpdateIPVdetails"))
                        {
                            // 50 ms delayed post to the main thread. The null-context guard skips
                            // the dialog if the fragment has been detached.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) return;
                                    AlertDialog alertD = new AlertDialog.Builder(getContext()).create();
                                    alertD.setCancelable(false);
                                    alertD.setTitle("Alert");
                                    alertD.setMessage("IPV Details have been saved Successfully");
                                    alertD.setIcon(R.drawable.spam);
                                    alertD.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // OK resets the screen for the next client: the report
                                            // is hidden, both lists are cleared and the hint is
                                            // shown again.
                                            progressBar1.stop();
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            ReportLayout.setVisibility(View.GONE);
                                            arrKRADetails.clear();
                                            docArry.clear();
                                            // Static flag telling IPVActivityMain that a status
                                            // was saved.
                                            IPVActivityMain.IpvStatusSaved = true;
                                            txtLongPressHint.setVisibility(View.VISIBLE);

                                            try {
                                                // Moves the shared tab layout one tab back. Any
                                                // exception is swallowed, so the reset above still
                                                // stands.
                                                int positionNew = IPVStatusUtil.tabLayout.getSelectedTabPosition();
                                                IPVStatusUtil.tabLayout.getTabAt(positionNew-1).select();
                                            }
                                            catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                    });
                                    alertD.show();
                                }
                            }, 50);
                        }
                        else {
                            // The success reply is split on "~" with empty fields kept: 0 "99", 2
                            // KRA JSON, 3 document names, 4 video file name. A reply with fewer
                            // than three fields throws and goes to the outer catch.
                            String[] Ressplit = resp.split("\\~", -1);
                            // Runs on this worker thread. It fills arrKRADetails right away and
                            // posts its own KRA panel update 1 s later.
                            jsonParsingKraDetails(Ressplit[2]);
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Reveals the report, scrolls to the top and re-enables touch,
                                    // 50 ms after the parse.
                                    if (getActivity() == null) return;
                                    txtLongPressHint.setVisibility(View.GONE);
                                    ReportLayout.setVisibility(View.VISIBLE);
                                    progressBar1.stop();
                                    scrollUP();
                                    txtRemark.clearFocus();
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // The video and documents load only when a fifth field exists.
                                    // A reply like "99~x~{json}~docs" shows the KRA data without
                                    // them.
                                    if (Ressplit.length > 4) {
                                        loadVideo(Ressplit[4]);
                                        binddocuments(Ressplit[3]);
                                    }
                                }
                            }, 50);
                        }
                    } else if (response.startsWith("01~")) {
                        // "01~" is tested on the untrimmed reply, unlike "99~", so leading
                        // whitespace sends it to the generic branch.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) return;
                                AlertDialog alertD = new AlertDialog.Builder(getContext()).create();
                                alertD.setCancelable(false);
                                alertD.setTitle("Alert");
                                // Drops the three-character code, so "01~No record" shows "No
                                // record".
                                alertD.setMessage(resp.trim().substring(3));
                                alertD.setIcon(R.drawable.spam);
                                alertD.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertD.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown in full after trimming. Touch comes back only
                        // after OK is pressed.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) return;
                                AlertDialog alertD = new AlertDialog.Builder(getContext()).create();
                                alertD.setCancelable(false);
                                alertD.setTitle("Alert");
                                // Reads the resp field, which holds this reply unless a newer call
                                // has replaced it.
                                alertD.setMessage(resp.trim());
                                alertD.setIcon(R.drawable.spam);
                                alertD.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar1.stop();
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertD.show();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    // A failure while sorting the reply, such as a short split array, still
                    // restores the spinner and touch 10 ms later.
                    e.getMessage();
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            progressBar1.stop();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        });
        // A new thread is started per call, with no check against one already in flight; the touch
        // block is what keeps the user from starting a second call.
        t.start();
    }

    /**
     * Parses the "GT" array into arrKRADetails, then after 1 s fills the KRA text views from
     * record 0. It runs on the worker thread, which is why the view work is posted.
     */
    private void jsonParsingKraDetails(String response) {
        try {
            // Pattern "#" keeps no fraction digits and rounds half to even, so "1234.5" gives
            // "1234" and "1234.6" gives "1235".
            DecimalFormat decimalFormat =new DecimalFormat("#");
            JSONObject jsonObj = new JSONObject(response);
            // A missing "GT" key throws, and the catch shows the message as a toast.
            JSONArray result = jsonObj.getJSONArray("GT");
            // An empty array leaves arrKRADetails as a new empty list and returns before the panel
            // update, so the KRA panel stays hidden.
            if (result.length() == 0) {
                arrKRADetails = new ArrayList<IPVKraGetSet>();
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
                return;
            }

            // The list is replaced, never appended to, so records from an earlier client are
            // dropped.
            arrKRADetails = new ArrayList<IPVKraGetSet>();
            for (int i = 0; i < result.length(); i++) {
                IPVKraGetSet lvItems = new IPVKraGetSet();
                JSONObject b = result.getJSONObject(i);
                // Each key goes through the same test: present, not blank, and not the text
                // "null". The "null" case covers JSON nulls, which getString turns into "null".
                if (b.has(NODE_CCLIENTCODE) && !b.getString(NODE_CCLIENTCODE).trim().equals("") && !b.getString(NODE_CCLIENTCODE).equals("null")) {
                    lvItems.set_ClientCode(b.getString(NODE_CCLIENTCODE).trim());
                } else {
                    lvItems.set_ClientCode("");
                }
                if (b.has(NODE_FIBSACCT) && !b.getString(NODE_FIBSACCT).trim().equals("") && !b.getString(NODE_FIBSACCT).equals("null")) {
                    lvItems.set_ClientName(b.getString(NODE_FIBSACCT).trim());
                } else {
                    lvItems.set_ClientName("");
                }
                // Date fields follow the same test, but their values go through Encryption.Date.
                // If that throws, the setter is skipped and the field is not set to "".
                if (b.has(NODE_DDATEOFRECEIPT) && !b.getString(NODE_DDATEOFRECEIPT).trim().equals("") && !b.getString(NODE_DDATEOFRECEIPT).equals("null")) {
                    String transdtIns = b.getString(NODE_DDATEOFRECEIPT).trim();
                    if (!(transdtIns.isEmpty()))
                    {
                        try {
                            Encryption en = new Encryption();
                            // The converted text is what the KRA panel shows and what the save
                            // call sends back.
                            lvItems.set_DateofReciept(en.Date(transdtIns));
                        }
                        catch (Exception e) {
                            e.getMessage();
                        }
                    }

                } else {
                    lvItems.set_DateofReciept("");
                }
                if (b.has(NODE_CCHECKERNAME) && !b.getString(NODE_CCHECKERNAME).trim().equals("")
                        && !b.getString(NODE_CCHECKERNAME).equals("null")) {
                    lvItems.set_CheckName(b.getString(NODE_CCHECKERNAME).trim());
                } else {
                    lvItems.set_CheckName("");
                }
                if (b.has(NODE_CCHECKERREMARKS) && !b.getString(NODE_CCHECKERREMARKS).trim().equals("")
                        && !b.getString(NODE_CCHECKERREMARKS).equals("null")) {
                    lvItems.set_CheckerRemarks(b.getString(NODE_CCHECKERREMARKS).trim());
                } else {
                    lvItems.set_CheckerRemarks("");
                }
                if (b.has(NODE_DCHECKERDATE) && !b.getString(NODE_DCHECKERDATE).trim().equals("") && !b.getString(NODE_DCHECKERDATE).equals("null")) {
                    String transdtIns = b.getString(NODE_DCHECKERDATE).trim();
                    if (!(transdtIns.isEmpty()))
                    {
                        try {
                            Encryption en = new Encryption();
                            lvItems.set_CheckerDate(en.Date(transdtIns));
                        }
                        catch (Exception e) {
                            e.getMessage();
                        }
                    }

                } else {
                    lvItems.set_CheckerDate("");
                }
                if (b.has(NODE_CCHECKERIPADDRESS) && !b.getString(NODE_CCHECKERIPADDRESS).trim().equals("")
                        && !b.getString(NODE_CCHECKERIPADDRESS).equals("null")) {
                    lvItems.set_CheckerIPAddress(b.getString(NODE_CCHECKERIPADDRESS).trim());
                } else {
                    lvItems.set_CheckerIPAddress("");
                }
                if (b.has(NODE_CSTATUS) && !b.getString(NODE_CSTATUS).trim().equals("")
                        && !b.getString(NODE_CSTATUS).equals("null")) {
                    lvItems.set_Status(b.getString(NODE_CSTATUS).trim());
                } else {
                    lvItems.set_Status("");
                }
                if (b.has(NODE_KRAADDRESSIPV) && !b.getString(NODE_KRAADDRESSIPV).trim().equals("")
                        && !b.getString(NODE_KRAADDRESSIPV).equals("null")) {
                    lvItems.set_KRAAddIPV(b.getString(NODE_KRAADDRESSIPV).trim());
                } else {
                    lvItems.set_KRAAddIPV("");
                }
                if (b.has(NODE_OCCUPATION) && !b.getString(NODE_OCCUPATION).trim().equals("")
                        && !b.getString(NODE_OCCUPATION).equals("null")) {
                    lvItems.set_Occupation(b.getString(NODE_OCCUPATION).trim());
                } else {
                    lvItems.set_Occupation("");
                }
                if (b.has(NODE_RESDSTATUSCODE) && !b.getString(NODE_RESDSTATUSCODE).trim().equals("")
                        && !b.getString(NODE_RESDSTATUSCODE).equals("null")) {
                    lvItems.set_ResiStatusCode(b.getString(NODE_RESDSTATUSCODE).trim());
                } else {
                    lvItems.set_ResiStatusCode("");
                }
                if (b.has(NODE_GENDER) && !b.getString(NODE_GENDER).trim().equals("")
                        && !b.getString(NODE_GENDER).equals("null")) {
                    lvItems.set_Gender(b.getString(NODE_GENDER).trim());
                } else {
                    lvItems.set_Gender("");
                }
                if (b.has(NODE_MARITALSTATUS) && !b.getString(NODE_MARITALSTATUS).trim().equals("")
                        && !b.getString(NODE_MARITALSTATUS).equals("null")) {
                    lvItems.set_MaritialStatus(b.getString(NODE_MARITALSTATUS).trim());
                } else {
                    lvItems.set_MaritialStatus("");
                }
                if (b.has(NODE_ACCOUNTTYPE) && !b.getString(NODE_ACCOUNTTYPE).trim().equals("")
                        && !b.getString(NODE_ACCOUNTTYPE).equals("null")) {
                    lvItems.set_Accountype(b.getString(NODE_ACCOUNTTYPE).trim());
                } else {
                    lvItems.set_Accountype("");
                }
                if (b.has(NODE_CORRESADDRESSTYPEFLAG) && !b.getString(NODE_CORRESADDRESSTYPEFLAG).trim().equals("")
                        && !b.getString(NODE_CORRESADDRESSTYPEFLAG).equals("null")) {
                    // This flag is stored without trimming, unlike the other text fields.
                    lvItems.set_CorrespondingAddFlag(b.getString(NODE_CORRESADDRESSTYPEFLAG));
                } else {
                    lvItems.set_CorrespondingAddFlag("");
                }
                if (b.has(NODE_PERMADDRESSTYPEFLAG) && !b.getString(NODE_PERMADDRESSTYPEFLAG).trim().equals("")
                        && !b.getString(NODE_PERMADDRESSTYPEFLAG).equals("null")) {
                    lvItems.set_PermanantAddressFlag(b.getString(NODE_PERMADDRESSTYPEFLAG).trim());
                } else {
                    lvItems.set_PermanantAddressFlag("");
                }
                if (b.has(NODE_RISKCATEGORY) && !b.getString(NODE_RISKCATEGORY).trim().equals("")
                        && !b.getString(NODE_RISKCATEGORY).equals("null")) {
                    lvItems.set_RiskCategory(b.getString(NODE_RISKCATEGORY).trim());
                } else {
                    lvItems.set_RiskCategory("");
                }
                if (b.has(NODE_DECLARATIONPLACE) && !b.getString(NODE_DECLARATIONPLACE).trim().equals("")
                        && !b.getString(NODE_DECLARATIONPLACE).equals("null")) {
                    lvItems.set_DeclarationPlace(b.getString(NODE_DECLARATIONPLACE).trim());
                } else {
                    lvItems.set_DeclarationPlace("");
                }
                if (b.has(NODE_DECLARATIONDATE) && !b.getString(NODE_DECLARATIONDATE).trim().equals("") && !b.getString(NODE_DECLARATIONDATE).equals("null")) {
                    String transdtIns = b.getString(NODE_DECLARATIONDATE).trim();
                    if (!(transdtIns.isEmpty()))
                    {
                        try {
                            Encryption en = new Encryption();
                            lvItems.set_DeclarationDate(en.Date(transdtIns));
                        }
                        catch (Exception e) {
                            e.getMessage();
                        }
                    }

                } else {
                    lvItems.set_DeclarationDate("");
                }
                if (b.has(NODE_FHCKYCRESPONSEREFNO) && !b.getString(NODE_FHCKYCRESPONSEREFNO).trim().equals("")
                        && !b.getString(NODE_FHCKYCRESPONSEREFNO).equals("null")) {
                    lvItems.set_KycResponseRefNo(b.getString(NODE_FHCKYCRESPONSEREFNO).trim());
                } else {
                    lvItems.set_KycResponseRefNo("");
                }
                if (b.has(NODE_MOTHERNAME) && !b.getString(NODE_MOTHERNAME).trim().equals("")
                        && !b.getString(NODE_MOTHERNAME).equals("null")) {
                    lvItems.set_MotherName(b.getString(NODE_MOTHERNAME).trim());
                } else {
                    lvItems.set_MotherName("");
                }
                if (b.has(NODE_ANNUALINCOME) && !b.getString(NODE_ANNUALINCOME).trim().equals("")
                        && !b.getString(NODE_ANNUALINCOME).equals("null")) {
                    // A non-numeric income throws NumberFormatException. That ends parsing through
                    // the outer catch: later records are not added and the panel update is not
                    // posted.
                    lvItems.set_AnnualIncome(decimalFormat.format(Double.parseDouble(b.getString(NODE_ANNUALINCOME).trim())));
                } else {
                    lvItems.set_AnnualIncome("");
                }
                if (b.has(NODE_FATHERSPOUSENAME) && !b.getString(NODE_FATHERSPOUSENAME).trim().equals("")
                        && !b.getString(NODE_FATHERSPOUSENAME).equals("null")) {
                    lvItems.set_FatherSpouseName(b.getString(NODE_FATHERSPOUSENAME).trim());
                } else {
                    lvItems.set_FatherSpouseName("");
                }
                // Each JSON object gives one record, in array order.
                arrKRADetails.add(lvItems);
            }
            // The KRA text views are filled 1 s later on the main thread, well after the 50 ms
            // report reveal in fileHandler.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The panel appears only when record 0's KRA IPV flag equals "Y", ignoring
                    // case. Otherwise it stays hidden as ServiceCall left it.
                    if (arrKRADetails.get(0).get_KRAAddIPV().equalsIgnoreCase("Y")) {
                        layoutKraDetails.setVisibility(View.VISIBLE);
                        txt1.setText(" : " + arrKRADetails.get(0).get_Occupation());
                        txt2.setText(" : " + arrKRADetails.get(0).get_ResiStatusCode());
                        txt3.setText(" : " + arrKRADetails.get(0).get_AnnualIncome());
                        txt4.setText(" : " + arrKRADetails.get(0).get_KycResponseRefNo());
                        txt5.setText(" : " + arrKRADetails.get(0).get_MotherName());
                        txt6.setText(" : " + arrKRADetails.get(0).get_FatherSpouseName());
                        txt7.setText(" : " + arrKRADetails.get(0).get_CorrespondingAddFlag());
                        txt8.setText(" : " + arrKRADetails.get(0).get_PermanantAddressFlag());
                        txt9.setText(" : " + arrKRADetails.get(0).get_RiskCategory());
                        txt10.setText(" : " + arrKRADetails.get(0).get_Accountype());
                        txt11.setText(" : " + arrKRADetails.get(0).get_DeclarationDate());
                        txt11.setText(" : " + arrKRADetails.get(0).get_DeclarationDate());
                        txt12.setText(" : " + arrKRADetails.get(0).get_DeclarationPlace());
                        txt13.setText(" : " + arrKRADetails.get(0).get_Gender());
                        txt14.setText(" : " + arrKRADetails.get(0).get_MaritialStatus());
                    }
                }
            }, 1000);
        } catch (final Exception e) {
            // On a parse failure the spinner stops and the exception message is toasted. Touch is
            // re-enabled by fileHandler's later post.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    progressBar1.stop();
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }
    /**
     * Handles Accept and Reject. Each confirms through a dialog before calling ServiceCallSave,
     * and the remark field loses focus first.
     */
    @Override
    public void onClick(View v) {
        // Clearing focus before any dialog opens keeps the remark field from holding focus under
        // it.
        txtRemark.clearFocus();
        switch (v.getId()) {
            case R.id.btnAccept:

                try {
                    // Accept is refused when the last reply listed no documents. docArry is null
                    // before any "99~" reply, and the catch below absorbs that case.
                    if (docArry.size()==0)
                    {
                        final AlertDialog alertD = new AlertDialog.Builder(getContext()).create();
                        alertD.setTitle("Alert");
                        alertD.setCancelable(false);
                        alertD.setMessage("IPV request cannot be accepted as empty details cannot be verified");
                        alertD.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertD.show();
                        return;
                    }
                    // The save runs only on YES; NO just closes the dialog.
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("Confirm");
                    alert.setIcon(R.drawable.tipofday);
                    alert.setMessage("Do you want save ?");
                    alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Status text "ACCEPTED" goes out as tcStatus.
                            ServiceCallSave("ACCEPTED");
                        }
                    });
                    alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();

                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.btnReject:
                try {
                    // Reject needs a remark; the empty check runs on the text as typed, before any
                    // trim.
                    String strRemarks = txtRemark.getText().toString();
                    // With an empty remark, only an alert is shown and no request is made.
                    if (strRemarks.isEmpty())
                    {
                        final AlertDialog alertD = new AlertDialog.Builder(getContext()).create();
                        alertD.setTitle("Alert");
                        alertD.setCancelable(false);
                        alertD.setMessage("Please specify a reason for rejection in Remark.");
                        alertD.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertD.show();
                    }
                    else
                    {
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setTitle("Confirm");
                        alert.setIcon(R.drawable.tipofday);
                        alert.setMessage("Do you want save ?");
                        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Status text "REJECTED" goes out as tcStatus, with the remark as
                                // tcCheckerRemarks.
                                ServiceCallSave("REJECTED");
                            }
                        });
                        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    }

                } catch (Exception e) {
                    e.getMessage();
                    progressBar1.stop();
                }
                break;
        }
    }
    /**
     * Returns the report to its top after load. The scroll runs 500 ms later on the scroll view's
     * own queue.
     */
    private void scrollUP() {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // FOCUS_UP scrolls to the very top of the content.
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 500);

    }
    /**
     * Drops focus from the remark field when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            // The empty catch also covers a pause before onCreateView has bound txtRemark.
            txtRemark.clearFocus();
        }
        catch (Exception e) {
        }
    }
}
