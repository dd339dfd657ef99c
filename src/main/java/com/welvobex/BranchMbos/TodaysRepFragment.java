/*
 * Builds today's report as a list of Today rows. A worker thread takes the third ~-separated field
 * of Constants.ConRak and parses its JSON array GT into rows, with each number formatted to two
 * decimals. It sorts the rows by ISIN code and sends message 1 to the main-thread handler, which
 * totals the net values and attaches the CustAdaRakTdy adapter. TodayList is filled by the worker
 * and then read by the handler and the click listener. Rows can be clicked only after message 1
 * sets the adapter. An empty payload shows a toast, an empty GT array shows the marquee text, and
 * a parse failure only stops the spinner.
 */
package com.welvobex.BranchMbos;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdaRakTdy;
import com.welvobex.CustomAdapter.Today;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodaysRepFragment extends Fragment implements AdapterView.OnItemClickListener{

    ListView listView1;
    CustAdaRakTdy listViewAdapter;

    /**
     * Replaced with a new ArrayList on each parse. The adapter, the total and onItemClick all
     * index into this one list, so its sorted order is the order shown on screen.
     */
    List<Today>TodayList;
    /**
     * The spinner starts in onCreateView and is stopped by whichever path finishes: the handler,
     * the empty-array branch or a catch. The empty-payload branch hides it instead.
     */
    RotateLoading pbs;
     /**
      * Kept GONE until the handler has a list to show, so no total appears while loading or when
      * GT is empty.
      */
     LinearLayout totalLayout;


    TextView tv,txtTotal;
    /**
     * JSON keys read from each element of the GT array. The code field names hold the key strings
     * used for ISIN, BSE and NSE codes, and the last two constants carry the keys exactly as
     * written here.
     */
    final String NODE_SRIPCODE="CISINCODE";
    final String NODE_BSECODE="CBSECODE";
    final String NODE_NSECODE="CNSECODE";
    final String NODE_NETQTY="NNETQTY";
    final String NODE_NETVAL="NNETVALUE";

    final String CSCRIPSERIES="CSCRIPSERIES";
    final String NLOGQTY="NLOGQTY";
    final String NBUYQTY="NBUYQTY";
    final String NBUYVALUE="NBUYVALUE";
    final String NBUYAVG="NBUYAVG";
    final String NSELLQTY="NSELLQTY";
    final String NSELLVALUE="NSELLVALUE";
    final String NSELLAVG="NSELLAVG";
    final String NAVERAGE="NAVERAGE";
    /**
     * Holds the key NCLOSINGRATE. The value read through it is stored by set_marketbeforeValue and
     * shown in the dialog as mktRate.
     */
    final String NMARKETBEFOREVALUE="NCLOSINGRATE";
    final String CMODTIME="CMODTIME";
    final String NVARPERCENT="NVARPERCENT";
    final String NVARMARGIN="NVARMARGIN";
    final String NMARKETVALUE="NMARKETVALUE";
    final String NTODAYQTY="NTODAYQTY";
    final String NTODAYMTM="NTODAYMTM";
    final String NLOGICALMTM="NLOGICALMTM";
    /**
     * Holds the key NMARKETBEFOREVALUE. The value read through it is stored by set_closingRate and
     * shown in the dialog's txtOpenCredit label.
     */
    final String NCLOSINGRATE="NMARKETBEFOREVALUE";

    /**
     * Set on the worker thread to the raw JSON text taken from Constants.ConRak.
     */
    private String res="";
    /**
     * Two fixed decimals with no grouping, and Locale.US symbols so the decimal mark is always a
     * dot whatever the device locale. For example, 1500 becomes "1500.00" and 2.5 becomes "2.50".
     * The formatted strings can then be parsed back with Double.parseDouble when the total is
     * summed.
     */
    DecimalFormat df=new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public Handler handler=null;

    public TodaysRepFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_todays_rep, container, false);
        try
        {
            listView1 = (ListView) view.findViewById(R.id.lstRakTodayLst);
            txtTotal = (TextView) view.findViewById(R.id.txtgrm);
            pbs = (RotateLoading)view.findViewById(R.id.basic);
            totalLayout = (LinearLayout) view.findViewById(R.id.totalview);

            listView1.setOnItemClickListener(this);
            totalLayout.setVisibility(View.GONE);

            // Started before the worker thread exists, so the spinner shows for the whole load.
            pbs.start();

            tv =(TextView) view.findViewById(R.id.lblmarquee);

            // Created on the thread running onCreateView, the main thread, so handleMessage runs
            // there and may touch views. The worker thread reaches it only through
            // sendEmptyMessage.
            handler = new Handler() {
                public void handleMessage(Message msg) {

                    // Only message 1 is handled. It is sent once, after TodayList has been filled
                    // and sorted.
                    if (msg.what == 1) {

                        try {
                            // Sums the net value strings of all rows. Each is either "0.00" or df
                            // output, so it parses back. For example, rows "10.50" and "-2.25"
                            // give 8.25, shown as ": 8.25".
                            Double netVal = 0.00;

                            for (int i = 0; i < TodayList.size(); i++) {
                                netVal = (Double.parseDouble(TodayList.get(i).getNtVal()))+ netVal;
                            }
                            txtTotal.setText(": " + df.format(netVal));

                        } catch (Exception ex) {
                        }

                        // Runs even if summing failed, so the list still appears and txtTotal
                        // keeps its earlier text.
                        totalLayout.setVisibility(View.VISIBLE);
                        // A new adapter over the same list object, so row positions in onItemClick
                        // match TodayList indexes.
                        listViewAdapter = new CustAdaRakTdy(getActivity(), TodayList);
                        listView1.setAdapter(listViewAdapter);
                        pbs.stop();
                    }
                }
            };
          // Runs the split and JSON parse off the main thread. Every view change from here is
          // posted to the main looper or sent through handler.
          new Thread(new Runnable() {
              @Override
              public void run() {

                  // Hides the marquee label 500 ms later on the main thread. The second call
                  // leaves it INVISIBLE, so it keeps its space in the layout.
                  new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          tv.setVisibility(View.GONE);
                          tv.setVisibility(View.INVISIBLE);
                      }
                  },500);

                  // A limit of -1 keeps trailing empty fields. For example, "a~b~" splits into
                  // three parts with arrval[2] equal to "", which the next check turns into the
                  // error toast.
                  String[] arrval=Constants.ConRak.split("\\~",-1);

                  res=arrval[2].toString();

                  // An empty third field means there is nothing to parse. The user gets a toast,
                  // and the spinner is hidden rather than stopped.
                  if (res.equals(""))
                  {
                      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                          @Override
                          public void run() {
                              // The getActivity check avoids building a toast after the fragment
                              // has been detached during the one-second delay.
                              if (getActivity() != null) Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_LONG).show();
                              pbs.setVisibility(View.INVISIBLE);
                          }
                      },1000);
                  }

                  else
                  {
                      // Non-empty text is parsed on this same worker thread.
                      testMethod(res);
                  }

              }

              // Parses strRes into TodayList, sorts it and signals the handler. Any exception,
              // whether from the JSON, a missing code key or a non-numeric field, abandons the
              // whole list, and only the spinner stops.
              private void testMethod(String strRes)
              {
                  try
                  {
                      // Replaces every occurrence of the text null, including inside longer
                      // strings. JSON nulls therefore arrive as NA, which the checks below treat
                      // as no value.
                      strRes = strRes.replace("null", "NA");
                      JSONObject obj = new JSONObject(strRes);
                      // getJSONArray throws when GT is missing, which sends control to the catch
                      // below.
                      JSONArray m_jArry = obj.getJSONArray("GT");

                      TodayList = new ArrayList<Today>();
                      Today todays= null;

                      // With no rows, message 1 is never sent. The total layout stays hidden, the
                      // list gets no adapter, and the marquee label is shown and selected so it
                      // can scroll.
                      if(m_jArry.length()==0)
                      {
                          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  pbs.stop();
                                  tv.setSelected(true);
                                  tv.setVisibility(View.VISIBLE);
                              }
                          },1000);
                      }
                      else
                      {
                          for (int i = 0; i < m_jArry.length(); i++)
                          {
                              todays =new Today();
                              JSONObject jo_inside = m_jArry.getJSONObject(i);

                              // getString throws when any of these three code keys is missing,
                              // unlike the has-guarded fields below, so every row must carry all
                              // three codes.
                              todays.setisinCode(jo_inside.getString(NODE_SRIPCODE));
                              todays.setBseCd(jo_inside.getString(NODE_BSECODE));
                              todays.setNseCd(jo_inside.getString(NODE_NSECODE));

                              // Missing, empty, "NA" or zero all give "0.00". A value that is not a
                              // number throws, and the whole parse ends in the catch below.
                              if (!(jo_inside.has(NODE_NETQTY)) || jo_inside.getString(NODE_NETQTY).equals("") || jo_inside.getString(NODE_NETQTY).equals("NA") || Double.parseDouble(jo_inside.getString(NODE_NETQTY))==0)
                              {
                                  todays.setNtQty("0.00");
                              }
                              else
                              {
                                  todays.setNtQty(df.format(Double.parseDouble(jo_inside.getString(NODE_NETQTY))));
                              }

                              if (!(jo_inside.has(NODE_NETVAL)) || jo_inside.getString(NODE_NETVAL).equals("") || jo_inside.getString(NODE_NETVAL).equals("NA") || Double.parseDouble(jo_inside.getString(NODE_NETVAL))==0)
                              {
                                  todays.setNtVal("0.00");
                              }
                              else
                              {
                                  todays.setNtVal(df.format(Double.parseDouble(jo_inside.getString(NODE_NETVAL))));
                              }

                              // A blank or missing series is stored as an empty string, not
                              // "0.00", and a present series is trimmed.
                              if (!(jo_inside.has(CSCRIPSERIES)) || jo_inside.getString(CSCRIPSERIES).trim().equals("")|| jo_inside.getString(CSCRIPSERIES).equals("null"))
                              {
                                  todays.set_scripSeries("");
                              }
                              else
                              {
                                  todays.set_scripSeries(jo_inside.getString(CSCRIPSERIES).trim());
                              }
                              // Each numeric field from here on follows one rule. Missing, blank
                              // or "NA" (a null after the replace above) gives "0.00"; anything
                              // else is parsed and formatted with df.
                              if (!(jo_inside.has(NLOGQTY)) || jo_inside.getString(NLOGQTY).trim().equals("") || jo_inside.getString(NLOGQTY).equals("NA"))
                              {
                                  todays.set_logQty("0.00");
                              }
                              else
                              {
                                  todays.set_logQty(df.format(Double.parseDouble(jo_inside.getString(NLOGQTY))));
                              }
                              if (!(jo_inside.has(NBUYQTY)) || jo_inside.getString(NBUYQTY).trim().equals("")|| jo_inside.getString(NBUYQTY).equals("NA"))
                              {
                                  todays.set_buyQty("0.00");
                              }
                              else
                              {
                                  todays.set_buyQty(df.format(Double.parseDouble(jo_inside.getString(NBUYQTY))));
                              }
                              if (!(jo_inside.has(NBUYVALUE)) || jo_inside.getString(NBUYVALUE).trim().equals("")|| jo_inside.getString(NBUYVALUE).equals("NA"))
                              {
                                  todays.set_buyValue("0.00");
                              }
                              else
                              {
                                  todays.set_buyValue(df.format(Double.parseDouble(jo_inside.getString(NBUYVALUE))));
                              }
                              if (!(jo_inside.has(NBUYAVG)) || jo_inside.getString(NBUYAVG).trim().equals("") || jo_inside.getString(NBUYAVG).equals("NA"))
                              {
                                  todays.set_buyAvg("0.00");
                              }
                              else
                              {
                                  todays.set_buyAvg(df.format(Double.parseDouble(jo_inside.getString(NBUYAVG))));
                              }
                              if (!(jo_inside.has(NSELLQTY)) || jo_inside.getString(NSELLQTY).trim().equals("") || jo_inside.getString(NSELLQTY).equals("NA"))
                              {
                                  todays.set_sellQty("0.00");
                              }
                              else
                              {
                                  todays.set_sellQty(df.format(Double.parseDouble(jo_inside.getString(NSELLQTY))));
                              }
                              if (!(jo_inside.has(NSELLVALUE)) || jo_inside.getString(NSELLVALUE).trim().equals("") || jo_inside.getString(NSELLVALUE).equals("NA"))
                              {
                                  todays.set_sellValue("0.00");
                              }
                              else
                              {
                                  todays.set_sellValue(df.format(Double.parseDouble(jo_inside.getString(NSELLVALUE))));
                              }
                              if (!(jo_inside.has(NSELLAVG)) || jo_inside.getString(NSELLAVG).trim().equals("") || jo_inside.getString(NSELLAVG).equals("NA"))
                              {
                                  todays.set_sellAvg("0.00");
                              }
                              else
                              {
                                  todays.set_sellAvg(df.format(Double.parseDouble(jo_inside.getString(NSELLAVG))));
                              }
                              if (!(jo_inside.has(NAVERAGE)) || jo_inside.getString(NAVERAGE).trim().equals("") || jo_inside.getString(NAVERAGE).equals("NA"))
                              {
                                  todays.set_Avg("0.00");
                              }
                              else
                              {
                                  todays.set_Avg(df.format(Double.parseDouble(jo_inside.getString(NAVERAGE))));
                              }
                              if (!(jo_inside.has(NMARKETBEFOREVALUE)) || jo_inside.getString(NMARKETBEFOREVALUE).trim().equals("") || jo_inside.getString(NMARKETBEFOREVALUE).equals("NA"))
                              {
                                  todays.set_marketbeforeValue("0.00");
                              }
                              else
                              {
                                  todays.set_marketbeforeValue(df.format(Double.parseDouble(jo_inside.getString(NMARKETBEFOREVALUE))));
                              }
                              // The modification time is stored as text without formatting;
                              // missing or blank gives an empty string.
                              if (!(jo_inside.has(CMODTIME)) || jo_inside.getString(CMODTIME).trim().equals("") || jo_inside.getString(CMODTIME).equals("null"))
                              {
                                  todays.set_modTime("");
                              }
                              else
                              {
                                  todays.set_modTime(jo_inside.getString(CMODTIME));
                              }
                              if (!(jo_inside.has(NVARPERCENT)) || jo_inside.getString(NVARPERCENT).trim().equals("") || jo_inside.getString(NVARPERCENT).equals("NA"))
                              {
                                  todays.set_varPercent("0.00");
                              }
                              else
                              {
                                  todays.set_varPercent(df.format(Double.parseDouble(jo_inside.getString(NVARPERCENT))));
                              }
                              if (!(jo_inside.has(NVARMARGIN)) || jo_inside.getString(NVARMARGIN).trim().equals("") || jo_inside.getString(NVARMARGIN).equals("NA"))
                              {
                                  todays.set_varMargin("0.00");
                              }
                              else
                              {
                                  todays.set_varMargin(df.format(Double.parseDouble(jo_inside.getString(NVARMARGIN))));
                              }
                              if (!(jo_inside.has(NMARKETVALUE)) || jo_inside.getString(NMARKETVALUE).trim().equals("") || jo_inside.getString(NMARKETVALUE).equals("NA"))
                              {
                                  todays.set_marketValue("0.00");
                              }
                              else
                              {
                                  todays.set_marketValue(df.format(Double.parseDouble(jo_inside.getString(NMARKETVALUE))));
                              }
                              if (!(jo_inside.has(NTODAYQTY)) || jo_inside.getString(NTODAYQTY).trim().equals("") || jo_inside.getString(NTODAYQTY).equals("NA"))
                              {
                                  todays.set_todayQty("0.00");
                              }
                              else
                              {
                                  todays.set_todayQty(df.format(Double.parseDouble(jo_inside.getString(NTODAYQTY))));
                              }
                              if (!(jo_inside.has(NTODAYMTM)) || jo_inside.getString(NTODAYMTM).trim().equals("") || jo_inside.getString(NTODAYMTM).equals("NA"))
                              {
                                  todays.set_todayMTM("0.00");
                              }
                              else
                              {
                                  todays.set_todayMTM(df.format(Double.parseDouble(jo_inside.getString(NTODAYMTM))));
                              }
                              if (!(jo_inside.has(NLOGICALMTM)) || jo_inside.getString(NLOGICALMTM).trim().equals("") || jo_inside.getString(NLOGICALMTM).equals("NA"))
                              {
                                  todays.set_logicalMTM("0.00");
                              }
                              else
                              {
                                  todays.set_logicalMTM(df.format(Double.parseDouble(jo_inside.getString(NLOGICALMTM))));
                              }
                              if (!(jo_inside.has(NCLOSINGRATE)) || jo_inside.getString(NCLOSINGRATE).trim().equals("") || jo_inside.getString(NCLOSINGRATE).equals("NA"))
                              {
                                  todays.set_closingRate("0.00");
                              }
                              else
                              {
                                  todays.set_closingRate(df.format(Double.parseDouble(jo_inside.getString(NCLOSINGRATE))));
                              }

                              // Each row is added only after all its fields are set. A throw
                              // part-way drops that row and every row after it.
                              TodayList.add(todays);

                          }

                          // Sorts ascending by String.compareTo on the ISIN code, which is
                          // case-sensitive and character by character.
                          if(TodayList.size()>0)
                          {
                              Collections.sort(TodayList, new Comparator<Today>() {
                                  public int compare(final Today object1, final Today object2) {
                                      return object1.getisinCode().compareTo(object2.getisinCode());
                                  }
                              } );
                          }




                          // Sent only after sorting, so the handler sees the final order. Message
                          // delivery also makes the worker's writes to TodayList visible on the
                          // main thread.
                          handler.sendEmptyMessage(1);


                      }


                  }
                  catch (final Exception e)
                  {

                      // The spinner is stopped on the main thread. No message is shown, and any
                      // list left from a prior parse keeps its adapter.
                      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                          @Override
                          public void run() {
                              pbs.stop();
                          }
                      },100);

                  }
              }
          }).start();

            //------------------HANDLER ---------------------------------------------------------------


        }
        catch (Exception ex)
        {
            // Covers failures while finding views or starting the thread. The view is still
            // returned.
            pbs.stop();
        }

        return view;

    }


    /**
     * position comes from the adapter built over TodayList, so it indexes the same sorted list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        try
        {
            Today selectedItem = TodayList.get(position);
            // Marks the tapped row in the adapter before the detail dialog opens.
            listViewAdapter.setSelectedIndex(position);

            // A fresh dialog is built on every tap. It can be closed with back or an outside touch
            // because it is cancelable.
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_layout_rak_today_detail);

            TextView lbl_ISIN_Code = (TextView) dialog.findViewById(R.id.lblIsinCode);
            TextView lbl_BSE_Code = (TextView) dialog.findViewById(R.id.lblBseCode);
            TextView lbl_NSE_Code = (TextView) dialog.findViewById(R.id.lblNseCode);
            TextView lbl_NetQty = (TextView) dialog.findViewById(R.id.lblNetQty);
            TextView lbl_NetVal = (TextView) dialog.findViewById(R.id.lblNetValue);
            TextView scripSeries = (TextView) dialog.findViewById(R.id.txtScripSeries);
            TextView logQty = (TextView) dialog.findViewById(R.id.txtLogQty);
            TextView buyQty = (TextView) dialog.findViewById(R.id.txtBuyQty);
            TextView buyAvg = (TextView) dialog.findViewById(R.id.txtBuyAvg);
            TextView buyValue = (TextView) dialog.findViewById(R.id.txtBuyValue);
            TextView sellQty = (TextView) dialog.findViewById(R.id.txtSellQty);
            TextView avgRate = (TextView) dialog.findViewById(R.id.txtAvgRate);
            TextView mktRate = (TextView) dialog.findViewById(R.id.txtMktRate);
            TextView modTime = (TextView) dialog.findViewById(R.id.txtModTime);
            TextView varPercent = (TextView) dialog.findViewById(R.id.txtVarPercent);
            TextView varMargin = (TextView) dialog.findViewById(R.id.txtVarMargin);
            TextView mktValue = (TextView) dialog.findViewById(R.id.txtMktValue);
            TextView todayQty = (TextView) dialog.findViewById(R.id.txtTodayQty);
            TextView todayMTM = (TextView) dialog.findViewById(R.id.txtTodayMTM);
            TextView logMTM = (TextView) dialog.findViewById(R.id.txtLogMTM);
            // This label shows the closing-rate value of the row.
            TextView lastRate = (TextView) dialog.findViewById(R.id.txtOpenCredit);

            lbl_ISIN_Code.setText(selectedItem.getisinCode());
            lbl_BSE_Code.setText(selectedItem.getBseCd());
            lbl_NSE_Code.setText(selectedItem.getNseCd());
            lbl_NetQty.setText(selectedItem.getNtQty());
            lbl_NetVal.setText(selectedItem.getNtVal());
            // Detail labels take a " : " prefix, while the five header labels above show the raw
            // values.
            scripSeries.setText(" : " + selectedItem.get_scripSeries());
            logQty.setText(" : " + selectedItem.get_logQty());
            buyQty.setText(" : " + selectedItem.get_buyQty());
            buyAvg.setText(" : " + selectedItem.get_buyAvg());
            buyValue.setText(" : " + selectedItem.get_buyValue());
            sellQty.setText(" : " + selectedItem.get_sellQty());
            avgRate.setText(" : " + selectedItem.get_Avg());
            mktRate.setText(" : " + selectedItem.get_marketbeforeValue());
            modTime.setText(" : " + selectedItem.get_modTime());
            varPercent.setText(" : " + selectedItem.get_varPercent());
            varMargin.setText(" : " + selectedItem.get_varMargin());
            mktValue.setText(" : " + selectedItem.get_marketValue());
            todayQty.setText(" : " + selectedItem.get_todayQty());
            todayMTM.setText(" : " + selectedItem.get_todayMTM());
            logMTM.setText(" : " + selectedItem.get_logicalMTM());
            lastRate.setText(" : " + selectedItem.get_closingRate());

            dialog.show();
        }
        catch (Exception ex)
        {
            // Errors while building the dialog are only logged, and no dialog appears.
            Log.d("",ex.getMessage());
        }
    }

}
