/*
 * Shows investment ideas. Each row has a buy/sell tag with the scrip name, a target price with its
 * return percentage, an entry price range, the market rate and a last-updated remark. The caller's
 * list is the live data, and a construction-time snapshot feeds filter(), which searches scrip
 * name and code. Row views are reused through a ViewHolder, and the styled text is built as small
 * HTML strings passed to Html.fromHtml.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaInvevestIdea extends BaseAdapter
{
    private int selectedColor = Color.parseColor("#525050");
    private final int[] colors = new int[]{0xaa000000, 0xaa5f5f5f};
    List<InvestGetset> GDNOSList;
    Activity context;
    private int selectedIndex;
    DecimalFormat df = new DecimalFormat("#.00");
    // Unfiltered copy of the items, used to rebuild the list in filter()
    private ArrayList<InvestGetset> arraylist;
    String testListner = "yes";
    int i = 0;


    /**
     * Keeps the caller's list by reference and copies its current items into the snapshot, so
     * later additions to the caller's list are not in the snapshot.
     */
    public CustAdaInvevestIdea(Activity context, List<InvestGetset> GDNOSList)
    {
        this.context = context;
        this.GDNOSList = GDNOSList;
        this.selectedIndex = -1;
        this.arraylist = new ArrayList<InvestGetset>();

        this.arraylist.addAll(GDNOSList);

    }
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner = "no";
    }



    @Override
    public int getCount()
    {
        return GDNOSList.size();
    }
    /**
     * Case-insensitive substring match on scrip name or scrip code, using the default locale. For
     * example, "bank" keeps a scrip named "ABC BANK". An empty query restores every snapshot item
     * in order.
     */
    public void filter(String charText)
    {

        charText = charText.toLowerCase(Locale.getDefault());
        GDNOSList.clear();
        if (charText.length() == 0) {
            GDNOSList.addAll(arraylist);

        } else {


            for (InvestGetset wp : arraylist) {

                if (wp.get_ScripName().toLowerCase(Locale.getDefault()).contains(charText) || wp.get_ScripCode().toLowerCase(Locale.getDefault()).contains(charText)) {

                    GDNOSList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public Object getItem(int position)
    {
        return GDNOSList.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        return GDNOSList.indexOf(getItem(position));
    }
    private class ViewHolder {
        TextView lblScripName, lblRemark, lblTargetPrice, lblLTP, lblEntryRecoPrice;
        Button statusL;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {


        ViewHolder holder = null;
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // The view is inflated and its children looked up only on first use; recycled views return
        // their ViewHolder from the tag.
        if (null == convertView)
        {
            convertView = layoutInflater.inflate(R.layout.layout_investidea_row, null);
            holder = new ViewHolder();
            holder.lblScripName = convertView.findViewById(R.id.lblScripName);
            holder.lblTargetPrice = convertView.findViewById(R.id.lblTargetPrice);
            holder.lblEntryRecoPrice = convertView.findViewById(R.id.lblEntryRecoPrice);
            holder.lblLTP = convertView.findViewById(R.id.lblLTP);
            holder.lblRemark = convertView.findViewById(R.id.lblRemark);
            holder.statusL = convertView.findViewById(R.id.statusL);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only binding is inside the try. If a getter or Html.fromHtml throws, the exception is
        // discarded, and fields not yet set keep text from the recycled view's previous row.
        try
        {
            final InvestGetset investGetset = (InvestGetset) this.getItem(position);
            String store = "";
            // The comparison is trimmed and case-insensitive, so " Sell" or "SELL" gives a red
            // bold tag and a red button. Any other value, including "buy", gives teal. The tag
            // ends with a space so the scrip name follows it directly.
            if (investGetset.get_BuyOrSell().trim().equalsIgnoreCase("sell")) {
                store = "<b><font color='#D32F2F'>" + investGetset.get_BuyOrSell() + " </font></b>";
                holder.statusL.setBackgroundColor(Color.parseColor("#D32F2F"));
            } else {
                holder.statusL.setBackgroundColor(Color.parseColor("#0C8C7E"));
                store = "<b><font color='#0CE3CA'>" + investGetset.get_BuyOrSell() + " </font></b>";
            }
            holder.lblScripName.setText(Html.fromHtml(store + investGetset.get_ScripName()));
            // The target price is in bold blue, followed by the return percentage in small type.
            // For example, target 250 with 12.5 shows 250 then "(12.5 %)".
            String text = "<b><font color='#04aeda'>" + investGetset.get_TragetPrice() + "</font></b>";
            String te = "<small>  (" + investGetset.get_ReturnPercentage() + " %)</small>";
            holder.lblTargetPrice.setText(Html.fromHtml(text + te));
            holder.lblEntryRecoPrice.setText(investGetset.get_StartEntryPrice() + " - " + investGetset.get_EndEntryPrice());
            holder.lblRemark.setText("LAST UPDATED : " + investGetset.get_LastUpdateDate() +" | "+ investGetset.get_Remark());
            holder.lblLTP.setText(investGetset.get_MarketRate());


        }
        catch (Exception ex)
        {
            ex.getMessage();
        }

        return convertView;
    }
}
