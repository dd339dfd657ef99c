/*
 * Shows ledger statement rows: date, voucher, a credit or debit amount, a running balance button
 * and a narration. It supports a voucher-or-narration filter and one highlighted row. filter
 * clears the caller's list and refills it from a snapshot copied in the constructor, then notifies
 * the list. getView reuses row views through a ViewHolder, formats the date, picks the credit or
 * the debit figure and styles the balance by sign. setSelectedIndex sets testListner to "no", and
 * each later getView call counts up until the eleventh, when it switches back to "yes".
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaFinStat extends BaseAdapter {
    Activity context;
    /**
     * Rows currently shown; the caller's list, edited in place by filter.
     */
    List<LdLedger> LedgerList;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    /**
     * "no" from setSelectedIndex until getView has run eleven more times.
     */
    String testListner = "yes";
    int i = 0;
    /**
     * Snapshot taken at construction that filter rebuilds from.
     */
    private ArrayList<LdLedger> arraylist;
    DecimalFormat df = new DecimalFormat("0.00");
    private final int[] colors = new int[] {Color.argb(0xAA, 0x00, 0x00, 0x00), Color.argb(0xAA, 0x5F , 0x5F ,0x5F)};

    public CustAdaFinStat(Activity ctx, List<LdLedger> _TrailList) {
        context = ctx;
        LedgerList = _TrailList;
        selectedIndex = -1;
        this.arraylist = new ArrayList<LdLedger>();
        arraylist.addAll(LedgerList);
    }

    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner = "no";

    }
    public int getCount() {
        return LedgerList.size();
    }

    /**
     * Keeps rows whose voucher or narration contains the text, ignoring case under the default
     * locale; an empty string restores every snapshot row.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        LedgerList.clear();
        if (charText.length() == 0) {
            LedgerList.addAll(arraylist);
        } else {
            for (LdLedger LD : arraylist) {
                if (LD.getVoucher().toLowerCase(Locale.getDefault()).contains(charText)||LD.getNarr().toLowerCase(Locale.getDefault()).contains(charText)) {
                    LedgerList.add(LD);
                }
            }
        }
        notifyDataSetChanged();
    }
    public Object getItem(int position) {

        return LedgerList.get(position);

    }

    public long getItemId(int position) {
        // First index of an equal item, so later duplicates report an earlier id.
        return LedgerList.indexOf(getItem(position));
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {

        LayoutInflater inflater=context.getLayoutInflater();


        ViewHolder holder;
        // A new row inflates the layout and caches its five views in a ViewHolder tag; a recycled
        // row reads them back from the tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.ld_finstst_rows, null);
            holder = new ViewHolder();
            holder.txtDate = (TextView)convertView.findViewById(R.id.lblDate);
            holder.txtVouch = (TextView)convertView.findViewById(R.id.lblVoucher);
            holder.txtDrCrBal = (TextView)convertView.findViewById(R.id.lblDrCrBal);
            holder.txtBal = (Button) convertView.findViewById(R.id.lblBalance);
            holder.txtNarr  = (TextView)convertView.findViewById(R.id.Narr);
           convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        if (selectedIndex != -1 && position == selectedIndex) {

            convertView.setBackgroundColor(selectedColor);
        }
        else {
            // normal color
            int colorPos = position % colors.length;
            convertView.setBackgroundColor(colors[colorPos]);

        }

        LdLedger oListData = (LdLedger)getItem(position);
       String MyDate = oListData.getDate().toString();
        // The stored date is parsed as year-month-day and shown as a two-digit day, a comma, the
        // short month name and the four-digit year. The month name follows the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String reformattedStr = String.format("%1$td,%1$tb %1$tY",sdf.parse(MyDate));
            holder.txtDate.setText(reformattedStr);
        } catch (ParseException e) {
            // A date that does not parse leaves the cell empty rather than showing the recycled
            // row's date.
            holder.txtDate.setText("");
        }

        holder.txtVouch.setText(oListData.getVoucher().trim());
        // A non-zero credit balance is shown in the light blue text colour; otherwise the debit
        // balance is shown in the red one. Both strings must parse as numbers, since nothing here
        // catches NumberFormatException.
        if(Double.parseDouble(oListData.getCrBal()) != 0 )
        {
            holder.txtDrCrBal.setText(oListData.getCrBal());
            holder.txtDrCrBal.setTextColor(Color.parseColor("#B0C4FF"));
        }
        else
        {
            holder.txtDrCrBal.setText(oListData.getDrBal());
            holder.txtDrCrBal.setTextColor(Color.parseColor("#FD3131"));
        }
        if(Double.parseDouble(oListData.getBalance()) < 0)
        {
            // Multiplying by 100 and dividing back leaves the value as it was; df then rounds it
            // to two decimals, so "-1234.5" shows "-1234.50".
            double m = Double.parseDouble(oListData.getBalance()) * 100;
            double d = m/100;
            holder.txtBal.setText(String.valueOf(df.format(d)));
            // A negative balance uses the green drawable; a positive balance, below, uses the red
            // drawable.
            holder.txtBal.setBackgroundResource(R.drawable.green);
            holder.txtBal.setPadding(5, 5, 5, 5);
            holder.txtBal.setCompoundDrawablePadding(10);
        }
        else if(Double.parseDouble(oListData.getBalance()) > 0)
        {
            double m = Double.parseDouble(oListData.getBalance()) * 100;
            double d = m/100;
            holder.txtBal.setText(String.valueOf(df.format(d)));
            holder.txtBal.setBackgroundResource(R.drawable.red);
            holder.txtBal.setPadding(5, 5, 5, 5);
            holder.txtBal.setCompoundDrawablePadding(10);
        }
        else
        {
            // A zero balance shows "0.00" on a transparent background, which replaces any drawable
            // a recycled row had.
            holder.txtBal.setText("0.00");
            holder.txtBal.setBackgroundColor(Color.TRANSPARENT);
            holder.txtBal.setPadding(5, 5, 5, 5);
            holder.txtBal.setCompoundDrawablePadding(10);
        }

        // Narrations longer than 35 characters are cut to their first 35.
        if(oListData.getNarr().length() >35)
        {
            holder.txtNarr.setText(oListData.getNarr().substring(0,35));
        }
        else
        {
            holder.txtNarr.setText(oListData.getNarr());
        }



        // testListner holds only string literals, so == matches "no" here. Counting from
        // setSelectedIndex, the eleventh call to getView resets i to 0 and testListner to "yes".
        if(testListner == "no"){
            i = i+1;
            if(i==11)
            {
                testListner = "yes";
                i = 0;
            }
            else
            {
                testListner = "no";
            }
        }

        return convertView;
    }
    private class ViewHolder
    {
        TextView txtDate;
        TextView txtVouch;
        TextView txtDrCrBal;
        Button txtBal;
        TextView txtNarr;

    }
}
