/*
 * Binds GCNOS entries to card rows that show scrip code, outstanding quantity and average, market
 * rate and short script, plus three figures (GCProLoss, OverAllpLss, RealpLss) whose text colour
 * follows their sign. filter rebuilds the caller's list in place from a snapshot taken at
 * construction, matching scrip code or short script. The sign of the OverAllpLss figure also sets
 * the background resource of both status buttons. getView parses these figures with
 * Double.parseDouble and has no exception handling, so a non-numeric figure throws
 * NumberFormatException to the list.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustAdaGCCost extends BaseAdapter {

    private int selectedColor = Color.parseColor("#525050");
    Activity context;
    List<GCNOS> GCNOSList;
    private int selectedIndex;
    String testListner = "yes";
    int i=0;
    private final int[] colors = new int[] {
            0xAA000000,  //black
            0xAA5F5F5F   //grey
    };

    /**
     * Snapshot copied in the constructor; filter reads only from it, so later additions to the
     * live list are lost on the next filter.
     */
    private ArrayList<GCNOS> arraylist;

    public CustAdaGCCost(Activity context, List<GCNOS> GCNOSList ) {
        this.context = context;
        this.GCNOSList = GCNOSList;
        this.selectedIndex=-1;
        this.arraylist = new ArrayList<GCNOS>();
        this.arraylist.addAll(GCNOSList);
    }

    /**
     * Stores the index and calls notifyDataSetChanged, so the list binds its visible rows again.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner="no";
    }

    /**
     * Case-insensitive substring search over scrip code and short script. Empty text restores all
     * snapshot entries, and null text throws NullPointerException before the list is cleared.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        GCNOSList.clear();
        if (charText.length() == 0) {
            GCNOSList.addAll(arraylist);
        }
        else
        {
            for (GCNOS wp : arraylist)
            {
                if (wp.getGCscrpCode().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getGCCShortScript().toLowerCase(Locale.getDefault()).contains(charText)) {
                    GCNOSList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView txtScripCode;
        TextView txtOutQty;
        TextView  txtOutAvg;
        TextView txtMktRt;
        TextView txtProLss;
        TextView txtShortScript;
        TextView txtRelativepL;
        TextView txtOverAllpL;
        Button btnstatusR,btnstatusB;
    }

    @Override
    public int getCount() {
        return GCNOSList.size();
    }

    @Override
    public Object getItem(int position) {
        return GCNOSList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Index of the first element equal to the item at position; equal entries share an id.
        return GCNOSList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        ViewHolder viewHolder = null;

        if (convertView == null) {

            // Inflated with a null parent, so the root layout parameters of gccostcard are not
            // applied. The holder is attached as the tag so recycled cards skip the lookups.
            convertView = layoutInflater.inflate(R.layout.gccostcard,null);
            viewHolder = new ViewHolder();
            viewHolder.txtScripCode = convertView.findViewById(R.id.lblGCScrCdCO);
            viewHolder.txtOutQty = convertView.findViewById(R.id.lblGCNetQtyCO);
            viewHolder.txtOutAvg = convertView.findViewById(R.id.lblGCAvgCO);
            viewHolder.txtMktRt = convertView.findViewById(R.id.lblGCMktRtCO);
            viewHolder.txtProLss = convertView.findViewById(R.id.lblGCPLSSCO);
            viewHolder.txtShortScript = convertView.findViewById(R.id.GCDetailCO);
            viewHolder.txtRelativepL= convertView.findViewById(R.id.RPl);
            viewHolder.txtOverAllpL = convertView.findViewById(R.id.OpL);
            viewHolder.btnstatusR   = convertView.findViewById(R.id.statusR);
            viewHolder.btnstatusB   = convertView.findViewById(R.id.statusB);
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (ViewHolder) convertView.getTag();

        final GCNOS gCOST= (GCNOS) getItem(position);
        viewHolder.txtScripCode.setText(gCOST.getGCscrpCode());
        viewHolder.txtOutQty.setText(gCOST.get_osQty());
        viewHolder.txtOutAvg.setText(gCOST.get_osAvg());
        viewHolder.txtMktRt.setText(gCOST.getGCMktRt());

        // Only strictly negative values take the first colour, while zero and positive take the
        // second; e.g. "-0.5" differs from both "0" and "12.3".
        if (Double.valueOf(Double.parseDouble(gCOST.getGCProLoss())) <0.00)
        {
            viewHolder.txtProLss.setText(gCOST.getGCProLoss());
            viewHolder.txtProLss.setTextColor(Color.parseColor("#FC3B49"));
        }
        else {
            viewHolder.txtProLss.setTextColor(Color.parseColor("#3BEC51"));
            viewHolder.txtProLss.setText(gCOST.getGCProLoss());
        }
        // Negative OverAllpLss gives both status buttons R.color.red, and anything else gives both
        // R.color.green, so the two buttons always match.
        if (Double.valueOf(Double.parseDouble(gCOST.get_OverAllpLss())) <0.00)
        {
            viewHolder.txtOverAllpL.setTextColor(Color.parseColor("#FC3B49"));
            viewHolder.txtOverAllpL.setText(gCOST.get_OverAllpLss());

            viewHolder.btnstatusB.setBackgroundResource( R.color.red);
            viewHolder.btnstatusR.setBackgroundResource( R.color.red);


        }
        else {
            viewHolder.txtOverAllpL.setTextColor(Color.parseColor("#3BEC51"));
            viewHolder.txtOverAllpL.setText(gCOST.get_OverAllpLss());

            viewHolder.btnstatusB.setBackgroundResource( R.color.green);
            viewHolder.btnstatusR.setBackgroundResource( R.color.green);
        }


        // Same sign rule for RealpLss, which is shown in txtRelativepL.
        if (Double.valueOf(Double.parseDouble(gCOST.get_RealpLss())) <0.00)
        {
            viewHolder.txtRelativepL.setTextColor(Color.parseColor("#FC3B49"));
            viewHolder.txtRelativepL.setText(gCOST.get_RealpLss());
        }
        else
        {
            viewHolder.txtRelativepL.setTextColor(Color.parseColor("#3BEC51"));
            viewHolder.txtRelativepL.setText(gCOST.get_RealpLss());
        }

        viewHolder.txtRelativepL.setText(gCOST.get_RealpLss());
        viewHolder.txtShortScript.setText(gCOST.getGCCShortScript());

        return convertView;
    }
}
