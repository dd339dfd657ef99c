/*
 * Binds ledger entries to list rows and narrows the shown entries by a search string. The
 * constructor copies the caller's list into a private snapshot. The caller's list stays the live
 * list that getCount, getItem and getView read, and filter clears and refills that list in place,
 * so the caller sees it change. Both setSelectedIndex and filter end with notifyDataSetChanged,
 * which makes the list call getView again for its visible rows. getView reuses a ViewHolder kept
 * as the row's tag and formats the date, the CrBal or DrBal amount, the balance and the narration
 * of one entry.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaFinStatCDSL extends BaseAdapter {

    private int selectedColor = Color.parseColor("#525050");
    Activity context;
    List<CDSLLedger> CDSLLedgerList;
    /**
     * -1 means no row is highlighted; any other value is compared with the row position in
     * getView.
     */
    private int selectedIndex;

    /**
     * Row backgrounds cycle through this array by position. It must stay non-empty, or the modulo
     * in getView throws ArithmeticException.
     */
    private final int[] colors = new int[] {
            0xAA000000,  //black
            0xAA5F5F5F   //grey
    };

    /**
     * Snapshot of the entries as given to the constructor. filter always searches this, so entries
     * added to the live list later are dropped by the next filter call.
     */
    private ArrayList<CDSLLedger> arraylist;
    /**
     * Formats balances with exactly two decimals, using the default locale's symbols; e.g. 7.5
     * becomes "7.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public CustAdaFinStatCDSL(Activity context, List<CDSLLedger> CDSLLedgerList) {
        this.context = context;
        this.CDSLLedgerList = CDSLLedgerList;
        this.selectedIndex=-1;
        this.arraylist = new ArrayList<CDSLLedger>();
        this.arraylist.addAll(CDSLLedgerList);
    }

    /**
     * A null charText throws NullPointerException before the list is touched. Matching is a
     * case-insensitive substring test on the narration or the voucher. An empty string restores
     * every snapshot entry in its original order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        CDSLLedgerList.clear();
        if (charText.length() == 0) {
            CDSLLedgerList.addAll(arraylist);
        }
        else
        {
            for (CDSLLedger wp : arraylist)
            {
                if (wp.getNarr().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getVoucher().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    CDSLLedgerList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
    private class ViewHolder {
        TextView txtVouch;
        TextView txtDrCrBal;
        TextView txtBal;
        TextView txtDate;
        TextView txtNarr;
    }

    @Override
    public int getCount() {
        return CDSLLedgerList.size();
    }

    @Override
    public Object getItem(int position) {
        return CDSLLedgerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first element equal to the one at position, which is position
        // itself unless an earlier element is equal to it.
        return CDSLLedgerList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        ViewHolder viewHolder = null;
        try {
            if (convertView == null) {

                // Inflating with a null parent ignores the row layout's root layout parameters.
                // The holder built here is attached as the tag, so recycled views skip the
                // findViewById lookups.
                convertView = layoutInflater.inflate(R.layout.cdsl_fin_stat_rows, null);
                viewHolder = new ViewHolder();
                viewHolder.txtDate = (TextView)convertView.findViewById(R.id.lblCDDate);
                viewHolder.txtVouch = (TextView)convertView.findViewById(R.id.lblCDVoucher);
                viewHolder.txtDrCrBal = (TextView)convertView.findViewById(R.id.lblCDDrCrBal);
                viewHolder.txtBal = (TextView)convertView.findViewById(R.id.lblCDBalance);
                viewHolder.txtNarr = (TextView)convertView.findViewById(R.id.CDNarr);

                convertView.setTag(viewHolder);

            }
            else
                viewHolder = (ViewHolder)convertView.getTag();

            // Example: with selectedIndex 2, row 2 gets selectedColor and row 3 gets colors[3 %
            // 2], which is colors[1].
            if (selectedIndex != -1 && position == selectedIndex)
            {
                convertView.setBackgroundColor(selectedColor);
            }
            else
            {
                int colorPos = position % colors.length;
                convertView.setBackgroundColor(colors[colorPos]);
            }
            final CDSLLedger finStatus = (CDSLLedger)getItem(position);
            // Only values longer than 11 characters after trimming are reformatted, using their
            // first 10 characters parsed as yyyy-MM-dd; shorter values are shown as stored. The
            // output is the day of month, a comma, the short month name, a space and the year. A
            // parse failure is swallowed, which leaves a recycled row's previous date text in
            // place.
            if (finStatus.getDate().trim().length() > 11 )
            {
                String dStr = finStatus.getDate().trim().substring(0, 10);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try{
                    String str = String.format("%1$td,%1$tb %1$tY",formatter.parse(dStr));
                    viewHolder.txtDate.setText(str);

                } catch (Exception e) {
                    e.getMessage();
                }
            }
            else
                viewHolder.txtDate.setText(finStatus.getDate());

            viewHolder.txtVouch.setText(finStatus.getVoucher());
            // A non-zero CrBal is shown; otherwise DrBal is shown in a different colour. A
            // non-numeric CrBal throws NumberFormatException, which the outer catch handles, and
            // the rest of the row keeps its old values.
            if (Double.parseDouble(finStatus.getCrBal()) != 0.00)
            {
                viewHolder.txtDrCrBal.setText(finStatus.getCrBal());
                viewHolder.txtDrCrBal.setTextColor(Color.parseColor("#B0C4FF"));
            }
            else
            {
                viewHolder.txtDrCrBal.setText(finStatus.getDrBal());
                viewHolder.txtDrCrBal.setTextColor(Color.parseColor("#FD3131"));
            }

            // The sign picks the drawable, and the text is always unsigned. A balance of -1234.5
            // shows "1234.50" on R.drawable.green, 1234.5 shows "1234.50" on R.drawable.red, and
            // zero shows "0.00" on a transparent background.
            if (Double.parseDouble(finStatus.getBalance()) < 0.00)
            {
                viewHolder.txtBal.setText(String.valueOf(df.format(Math.abs(Double.parseDouble(finStatus.getBalance()) * 100 / 100))));
                viewHolder.txtBal.setBackgroundResource(R.drawable.green);
                viewHolder.txtBal.setCompoundDrawablePadding(10);
            }
            else if (Double.parseDouble(finStatus.getBalance()) > 0.00)
            {
                viewHolder.txtBal.setText(String.valueOf(df.format(Double.parseDouble(finStatus.getBalance()) * 100 / 100)));
                viewHolder.txtBal.setBackgroundResource(R.drawable.red);
                viewHolder.txtBal.setCompoundDrawablePadding(10);
            }
            else
            {
                viewHolder.txtBal.setText("0.00");
                viewHolder.txtBal.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.txtBal.setCompoundDrawablePadding(10);
            }
            // Narrations longer than 30 characters are cut to their first 30.
            if ( Integer.valueOf(finStatus.getNarr().length()) > 30)
                viewHolder.txtNarr.setText(finStatus.getNarr().substring(0,30));
            else
                viewHolder.txtNarr.setText(finStatus.getNarr());
        }
        catch (Exception e)
        {
            // Any exception during binding is logged with an empty tag, and the view is still
            // returned, possibly only partly filled.
            Log.d("", e.toString());
        }

        return convertView;
    }
}
