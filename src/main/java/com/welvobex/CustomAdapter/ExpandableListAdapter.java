/*
 * Adapts transaction records for an Android expandable list. Each group is a CDSLTxn from the
 * header list, and its children are the list that the child map holds under that same header
 * object. The list view asks getGroupCount and getChildrenCount for sizes, then getGroupView and
 * getChildView build or refill recycled rows from getGroup and getChild. The header list passed in
 * is kept by reference, and filter clears and refills it from a copy taken in the constructor, so
 * the caller's list changes with each search. Child lookups that throw give an empty record or a
 * count of zero instead of an exception.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ExpandableListAdapter  extends BaseExpandableListAdapter {
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Pattern "#" prints no fraction digits and DecimalFormat rounds half-even, so "12.5" shows as
     * "12" and "13.5" shows as "14".
     */
    DecimalFormat df2= new DecimalFormat("#");
    private Context _context;
    /**
     * This is the caller's own list of visible groups; positions index into it, and filter empties
     * and refills it.
     */
    private List<CDSLTxn> _listDataHeader;
    /**
     * Child rows for each group, looked up with the header object itself as the key.
     */
    private  HashMap<CDSLTxn, List<CDSLTxn>> _listDataChild;
    /**
     * Every header as it stood at construction, in order; filter always rebuilds the visible list
     * from this copy, so it only ever shows headers present when the adapter was built.
     */
    private ArrayList<CDSLTxn> arraylist;


    public ExpandableListAdapter(Context context, List<CDSLTxn> listDataHeader,
                                 HashMap<CDSLTxn, List<CDSLTxn>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.arraylist = new ArrayList<CDSLTxn>();
        this.arraylist.addAll(_listDataHeader);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // A header with no map entry makes get return null and the next call throw, and a bad
        // index throws too; both are caught and an empty CDSLTxn is returned instead.
        try {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }
        catch (Exception e) {

        }
        return new CDSLTxn();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        CDSLTxn childText = (CDSLTxn) getChild(groupPosition, childPosition);

        // A recycled row keeps whatever styling the last item gave it, which is why both branches
        // of the styling block below restyle the row.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.child_item, null);
        }

        TextView txtDate  = (TextView) convertView
                .findViewById(R.id.date);
        TextView txtcode  = (TextView) convertView
                .findViewById(R.id.TxnCode);
        TextView txtCr  = (TextView) convertView
                .findViewById(R.id.Credit);
        TextView txtDr  = (TextView) convertView
                .findViewById(R.id.Debit);
        TextView txtClos  = (TextView) convertView
                .findViewById(R.id.ClosingBal);

        TextView txtCmp  = (TextView) convertView
                .findViewById(R.id.ccmp);

        // A date whose first ten characters are the word Date padded with six spaces marks a
        // heading row, and its text is shown unformatted. The date must be at least ten characters
        // long, or substring throws.
        if(
        childText.getDate().substring(0,10).equals("Date      ")){
            txtDate.setText(childText.getDate().substring(0,10));
        }
        else {
            String inputDate = childText.getDate().toString();
            // parse reads only the leading yyyy-MM-dd part and ignores trailing text. The result
            // shows the day, the short month name and the four-digit year. If parsing fails, the
            // date text is shown as given.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = dateFormat.parse(inputDate);
                // The month name follows the default locale, and the parts are joined as day,
                // comma, month, space, year.
                txtDate.setText(String.format("%1$td,%1$tb %1$tY", date));
            } catch (ParseException e) {
                txtDate.setText(inputDate);
            }

        }

        try {
            // The first child is shown as given. Later codes are parsed as numbers and printed
            // without decimals, and blank codes show as empty. A code that is not a number is
            // shown as given.
            if (childPosition==0){
                txtcode.setText(childText.getTxnCd());
            }
            else{
                if (!childText.getTxnCd().trim().equals("")){
                // Example: "101.0" parses to 101.0 and prints as "101".
                txtcode.setText(df2.format(Double.parseDouble(childText.getTxnCd())));
                }
                else{
                    txtcode.setText("");
                }
            }

        }
        catch (Exception e){
            e.getMessage();
            txtcode.setText(childText.getTxnCd());
        }
        txtCr.setText(childText.getCr());
        txtDr.setText(childText.getDr());
        txtClos.setText(childText.getClosingBal());
        txtCmp.setText(childText.getnar());

        // Heading rows get the #BC4801 background, size 12 text and a hidden narration view. Other
        // rows get black backgrounds, size 11 text and a visible narration view at size 10.
        if (childText.getDate().substring(0,10).equals("Date      ")){
            txtDate.setBackgroundColor(Color.parseColor("#BC4801"));
            txtDate.setTextSize(12);
            txtcode.setBackgroundColor(Color.parseColor("#BC4801"));
            txtcode.setTextSize(12);
            txtCr.setBackgroundColor(Color.parseColor("#BC4801"));
            txtCr.setTextSize(12);

            txtDr.setBackgroundColor(Color.parseColor("#BC4801"));
            txtDr.setTextSize(12);
            txtClos.setBackgroundColor(Color.parseColor("#BC4801"));
            txtClos.setTextSize(12);
             txtCmp.setVisibility(View.GONE);

        }
        else{
             txtCmp.setVisibility(View.VISIBLE);
            txtDate.setBackgroundColor(Color.parseColor("#000000"));
            txtDate.setTextSize(11);
            txtcode.setBackgroundColor(Color.parseColor("#000000"));
            txtcode.setTextSize(11);
            txtCr.setBackgroundColor(Color.parseColor("#000000"));
            txtCr.setTextSize(11);

            txtDr.setBackgroundColor(Color.parseColor("#000000"));
            txtDr.setTextSize(11);
            txtClos.setBackgroundColor(Color.parseColor("#000000"));
            txtClos.setTextSize(11);
            txtCmp.setBackgroundColor(Color.parseColor("#000000"));
            txtCmp.setTextSize(10);
        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            // Uses the same lookup as getChild; a group with no map entry reports zero children.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .size();
        }
        catch (Exception e){

        }
        return 0;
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
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        CDSLTxn headerTitle = (CDSLTxn) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_items, null);
        }

        TextView lblisin = (TextView) convertView
                .findViewById(R.id.txnIsin);
        TextView lblname = (TextView) convertView
                .findViewById(R.id.txnName);

        lblisin.setTypeface(null, Typeface.BOLD);
        lblisin.setText( headerTitle.getIsin().trim());
        // The short name is cut to its first 20 characters before trimming.
        lblname.setText(headerTitle.getShortName().substring(0,Math.min(20,headerTitle.getShortName().length())).trim());
        lblname.setTypeface(null,Typeface.BOLD);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are positions, and filter shifts group positions, so ids are not
        // stable across changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // Keeps only the groups whose ISIN or short name contains the given text
    public void filter(String charText) {
        // Lowercasing both the query and the fields in the default locale makes the match
        // case-insensitive; "abc" finds a short name "Abc".
        charText = charText.toLowerCase(Locale.getDefault());
        _listDataHeader.clear();
        // An empty query restores every header from the snapshot in its original order.
        if (charText.length() == 0) {
            _listDataHeader.addAll(arraylist);
        }
        else
        {
            for (CDSLTxn txn : arraylist)
            {
                if (txn.getIsin().toLowerCase(Locale.getDefault()).contains(charText) || txn.getShortName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    _listDataHeader.add(txn);
                }
            }
        }
        // Makes the list view ask again for counts and redraw its rows from the rebuilt header
        // list.
        notifyDataSetChanged();
    }
}
