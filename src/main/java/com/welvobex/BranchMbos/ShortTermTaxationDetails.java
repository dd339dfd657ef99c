/*
 * Reduces the report records to four rows, one each for speculation, short term and long term
 * gains plus a total. All of this runs on the main thread inside onCreate. onCreate shows the
 * client line, then passes the third tilde-separated field of Constants.ServiceResp to testMethod.
 * testMethod adds each record's amounts into per-type buckets, sums the buckets into the total
 * row, and gives the rows to CustAdapShortTaxation. A tap only moves the adapter's highlight.
 * showAlert reports an empty reply or an empty record set.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welvobex.Common.Constants;
import com.welvobex.CustomAdapter.CustAdapShortTaxation;
import com.welvobex.CustomAdapter.shorttermTaxGetSet;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Taxation view of ShortLongTermReport (its bottom navigation): the capital gains of the report
 * reply kept in Constants.ServiceResp, summed per gain type — bought and sold value of the trades
 * of that type, their overall gain/loss, and the taxable gain (the cut-off value for long term,
 * as the report's final total uses) — with their total. Back returns to the report, which submits
 * Constants.selClientCode again.
 */
public class ShortTermTaxationDetails extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView TaxList;
    TextView txtClientDet;
    RotateLoading progressBar1;
    CustAdapShortTaxation custAdapShortTaxation;
    /**
     * Filled once by testMethod, with four rows when parsing succeeds.
     */
    List<shorttermTaxGetSet> TaxData = new ArrayList<shorttermTaxGetSet>();
    /**
     * Two fixed decimals, e.g. 1200.5 is shown as "1200.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_term_taxation_details);
        try {
            TaxList = (ListView) findViewById(R.id.lstTaxation);
            txtClientDet = (TextView) findViewById(R.id.txtClientDet);
            progressBar1 = (RotateLoading) findViewById(R.id.basic);
            TaxList.setOnItemClickListener(this);
            // The -1 limit keeps trailing empty fields; ui[0] always exists, and ui[1] is read
            // only when present.
            String[] ui = Constants.UIdata.split("\\|", -1);
            txtClientDet.setText("A/c : " + Constants.selClientCode + "    " + ui[0] + " - " + (ui.length > 1 ? ui[1] : ""));
            if (Constants.ServiceResp.equals("")) {
                showAlert("Something went wrong.Please Try Again Later");
            } else {
                // If the reply has fewer than three tilde fields, the index throws, the catch
                // below absorbs it, and the list stays empty with no alert.
                testMethod(Constants.ServiceResp.split("\\~", -1)[2]);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Any absent key, JSON null or non-numeric text counts as 0, so one bad field never drops a
     * whole record.
     */
    private double value(JSONObject c, String key) {
        try {
            return Double.parseDouble(c.getString(key));
        } catch (Exception e) {
            return 0;
        }
    }

    private void testMethod(String result) {
        try {
            JSONArray GT = new JSONObject(result).getJSONArray("GT");
            if (GT.length() == 0) {
                showAlert("No Record Found");
                return;
            }
            String[] captions = {"Speculation", "Short Term", "Long Term"};
            String[] plKeys = {"NSPECPRLO", "NSHORTPRLO", "NLONGPRLO"};
            // Slots 0–2 hold speculation, short term and long term, in the order of captions and
            // plKeys; slot 3 holds the total.
            double[] buy = new double[4], sell = new double[4], overall = new double[4], taxable = new double[4];
            for (int i = 0; i < GT.length(); i++) {
                JSONObject c = GT.getJSONObject(i);
                for (int t = 0; t < 3; t++) {
                    double pl = value(c, plKeys[t]);
                    // Only long term takes its taxable figure from the separate cut-off field; for
                    // the other two types the taxable figure equals the gain.
                    double tax = t == 2 ? value(c, "NCUTOFFLONGPRLO") : pl;
                    // A record joins a type only when that type's gain or taxable figure is
                    // non-zero. For example, NBOUGHTAMT 1000, NSALESAMT 1200 and NSHORTPRLO 200
                    // with the other figures 0 adds buy 1000, sell 1200, overall 200 and taxable
                    // 200 to short term only. A record non-zero in two types adds its bought and
                    // sold amounts to both.
                    if (pl != 0 || tax != 0) {
                        buy[t] += value(c, "NBOUGHTAMT");
                        sell[t] += value(c, "NSALESAMT");
                        overall[t] += pl;
                        taxable[t] += tax;
                    }
                }
            }
            // The total row sums the three type buckets, so amounts from a record counted under
            // two types appear twice in it.
            for (int t = 0; t < 3; t++) {
                buy[3] += buy[t];
                sell[3] += sell[t];
                overall[3] += overall[t];
                taxable[3] += taxable[t];
            }
            for (int t = 0; t < 4; t++) {
                shorttermTaxGetSet row = new shorttermTaxGetSet();
                row.set_caption(t < 3 ? captions[t] : "Total");
                row.set_totalBuyValue(df.format(buy[t]));
                row.set_totalSellValue(df.format(sell[t]));
                row.setOverallGainLoss(df.format(overall[t]));
                row.set_totalGain(df.format(taxable[t]));
                TaxData.add(row);
            }
            // The adapter is built only after all four rows exist; when parsing fails it is never
            // created.
            custAdapShortTaxation = new CustAdapShortTaxation(ShortTermTaxationDetails.this, TaxData);
            TaxList.setAdapter(custAdapShortTaxation);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void showAlert(final String message) {
        // The 50 ms post puts the dialog on the main looper after onCreate returns; OK stops the
        // spinner.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(ShortTermTaxationDetails.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage(message);
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        progressBar1.stop();
                    }
                });
                alertDialog.show();
            }
        }, 50);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // custAdapShortTaxation is set only after a successful parse, and taps can only reach rows
        // that it supplied.
        custAdapShortTaxation.setSelectedIndex(position);
    }

    /**
     * ShortLongTermReport finished itself when it opened this screen; it is started again here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ShortTermTaxationDetails.this, ShortLongTermReport.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Works like the other report screens: logout clears LoginPref and opens LoginActivity, and
     * the other two items open the menu screens with CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.logout) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ShortTermTaxationDetails.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to logout ?");
                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences pref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            pref.edit().clear().commit();
                            Toast.makeText(ShortTermTaxationDetails.this, "Logout successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ShortTermTaxationDetails.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (item.getItemId() == R.id.menus) {
                    Intent intent = new Intent(ShortTermTaxationDetails.this, MenusActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.submenus) {
                    Intent intent = new Intent(ShortTermTaxationDetails.this, SearchMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // This rebuilds the menu just inflated, sets the welcome title and hides the refresh item,
        // since this screen has no reload.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.loginName).setTitle("Welcome " + Constants.LD_UID);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
}
