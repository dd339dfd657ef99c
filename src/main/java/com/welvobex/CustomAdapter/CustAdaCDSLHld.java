/*
 * Backs an expandable list of holdings. Each group header is a Holding taken from _listDataHeader,
 * and its children are the Holdings that _listDataChild maps to that same object. filter narrows
 * the header list in place against a copy taken at construction. Child lookups go through the
 * header currently at each position, so filtering also changes which children appear. Child rows
 * are styled by their ISIN code and format quantity and value to two decimals except in the first
 * child.
 */
package com.welvobex.CustomAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CustAdaCDSLHld extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * The caller's own list object, which filter clears and refills, so the caller sees the
     * filtered contents too.
     */
    private List<Holding> _listDataHeader; // header titles
    /**
     * Keys are the header Holding objects themselves. Lookups need the same objects that filter
     * puts back into _listDataHeader.
     */
    private HashMap<Holding, List<Holding>> _listDataChild;
    List<Holding> CDSLHldList;
    /**
     * Holds every header present at construction, and each filter run rebuilds the visible list
     * from it.
     */
    private ArrayList<Holding> arraylist;
    private int selectedIndex;
    private int selectedColor= Color.parseColor("#525050");

    public CustAdaCDSLHld(Context context, List<Holding> listDataHeader,
            HashMap<Holding, List<Holding>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(_listDataHeader);

    }
    // Filter Class
    public void filter(String charText) {
        // A null argument throws here, before the list is cleared.
        charText = charText.toLowerCase(Locale.getDefault());
        _listDataHeader.clear();
        // An empty query restores the full header list from the snapshot.
        if (charText.length() == 0) {
            _listDataHeader.addAll(arraylist);
        } else {
            for (Holding wp : arraylist) {
                // Keeps a header if the query is a case-insensitive substring of its ISIN code or
                // of its detail text. For example, "abc" matches a code "XABC1".
                if (wp.getisinCode().toLowerCase(Locale.getDefault()).contains(charText) || wp.getHldDetail().toLowerCase(Locale.getDefault()).contains(charText) ) {
                    _listDataHeader.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        try{
        // A header with no mapped list makes get return null, and a position past the end is out
        // of range. Either exception is caught and an empty Holding is returned, so getChildView
        // still has an object to bind.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }catch(Exception e){
        return new Holding();
    }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        final Holding _holding = (Holding) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only new views are inflated. Recycled ones are reused, and every label is rewritten
            // and restyled below.
            convertView = infalInflater.inflate(R.layout.cdslholdingchild, null);
        }
            // The pattern "0.00" always shows two decimals, so 5 becomes "5.00" and 1.006 becomes
            // "1.01".
            DecimalFormat df = new DecimalFormat("0.00");


            TextView isincd = (TextView) convertView.findViewById(R.id.IsinCd);
            TextView qty = (TextView) convertView.findViewById(R.id.Qty);
            TextView mktrt = (TextView) convertView.findViewById(R.id.MktRt);
            TextView mktval = (TextView) convertView.findViewById(R.id.MktVal);
            TextView hldDtl = (TextView) convertView.findViewById(R.id.txtnarr);

            // setting values here
            isincd.setText(_holding.getisinCode());
            mktrt.setText(_holding.getMktRt());

            // Child 0 is shown as given, while other rows are parsed and formatted to two
            // decimals, e.g. "1234.5" becomes "1234.50". If either value fails to parse, both
            // are shown as given.
            try {
                if (childPosition == 0) {
                    mktval.setText(_holding.getMktVal());
                } else {
                    mktval.setText(df.format(Double.parseDouble(_holding.getMktVal())));
                }
                if (childPosition != 0) {
                    qty.setText(df.format(Double.parseDouble(_holding.getQty())));
                } else {
                    qty.setText(_holding.getQty());
                }
            } catch(Exception e){
                mktval.setText(_holding.getMktVal());
                qty.setText(_holding.getQty());
            }

            hldDtl.setText(_holding.getHldDetail());

            // A child whose ISIN code is the literal "ISINCODE" gets the orange, size 12 style
            // with its detail line hidden. Every other child gets black, size 11 text with the
            // detail visible. Both branches set each property again, so a recycled view does not
            // keep the other style.
            if (_holding.getisinCode().equals("ISINCODE")) {
                isincd.setBackgroundColor(Color.parseColor("#BC4801"));
                isincd.setTextSize(12);
                qty.setBackgroundColor(Color.parseColor("#BC4801"));
                qty.setTextSize(12);
                mktrt.setBackgroundColor(Color.parseColor("#BC4801"));
                mktrt.setTextSize(12);
                mktval.setBackgroundColor(Color.parseColor("#BC4801"));
                mktval.setTextSize(12);
                hldDtl.setVisibility(View.GONE);
            }
                else {
                hldDtl.setVisibility(View.VISIBLE);
                isincd.setBackgroundColor(Color.parseColor("#000000"));
                isincd.setTextSize(11);
                qty.setBackgroundColor(Color.parseColor("#000000"));
                qty.setTextSize(11);
                mktrt.setBackgroundColor(Color.parseColor("#000000"));
                mktrt.setTextSize(11);
                mktval.setBackgroundColor(Color.parseColor("#000000"));
                mktval.setTextSize(11);
                hldDtl.setBackgroundColor(Color.parseColor("#000000"));
            }

            return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try{
        // Returns 0 when the header at this position has no entry in the map or the position is
        // out of range, so such a group expands to nothing.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }catch(Exception e){
        return 0;
    }


    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which move whenever filter changes the header list, matching
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        Holding _holding = (Holding) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.cdslholdingparent, null);
        }
        TextView isinhd = (TextView) convertView.findViewById(R.id.txnIsin);
        isinhd.setTypeface(null, Typeface.BOLD);
        // Shows the header's holding text with surrounding whitespace removed, in bold.
        isinhd.setText(_holding.getHolding().trim());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so taps on them do not register as child selections.
        return false;
    }
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }


}
