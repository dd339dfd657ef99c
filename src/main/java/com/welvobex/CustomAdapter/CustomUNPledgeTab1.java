/*
 * Shows scrip rows in a list, each with code, name, free quantity, market rate, status and an
 * editable requested quantity whose value is the quantity times the rate. Two lists back it:
 * UltDelList, the caller's list that the view draws and filter rewrites, and arraylist, a full
 * copy taken at construction. getView binds a row, opens a detail dialog when the row is clicked,
 * and checks the typed quantity against the free quantity when the field loses focus. It then
 * replaces the matching entries in both lists with an edited copy and writes the quantity into
 * Constants.poPledgeQuantity at the same index.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvobex.BranchMbos.R;
import com.welvobex.Common.Constants;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * getCount, getItem and getItemId all read UltDelList, so the list view sees only the rows left by
 * the last filter call.
 */
public class CustomUNPledgeTab1 extends BaseAdapter {

    /**
     * This is the list object passed to the constructor, not a copy, so filter's clear and add and
     * setShownRow's set also change the caller's list.
     */
    List<UnPledgeTab1GetSet> UltDelList = null;
    Activity context;

    /**
     * Holds every row as of construction, in its original order. filter rebuilds UltDelList from
     * it, and accepted edits replace entries here so they survive a later filter.
     */
    private ArrayList<UnPledgeTab1GetSet> arraylist;
    /**
     * This position is drawn with selectedColor; -1, set by the constructor, means no row is
     * highlighted.
     */
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    /**
     * Unselected rows alternate between these by position parity: even positions take the first
     * color and odd ones the second.
     */
    private final int[] colors = new int[]{0xAA000000, 0xAA2C2C2C};
    /**
     * Scratch values shared by getView and every row's listeners; each use assigns them before
     * reading, so they hold only the latest calculation.
     */
    double quant, nValFact, nMktRt, tot;
    double quant1, nValFact1, nMktRt1;
    String testListner = "yes";
    int i = 0;
    double freeqty = 0.0;
    double tot1 = 0.0;
    /**
     * US symbols keep the decimal separator a dot, so Double.parseDouble can read the formatted
     * text back; under a locale that uses a comma, the parse in getView would fail. The pattern
     * gives exactly two decimals, so 7 becomes 7.00.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * arraylist takes the same element references as ultDelList. Edits never change an element in
     * place; they swap a new object into both lists.
     */
    public CustomUNPledgeTab1(Activity context, List<UnPledgeTab1GetSet> ultDelList) {
        this.context = context;
        this.UltDelList = ultDelList;
        selectedIndex = -1;
        this.arraylist = new ArrayList<UnPledgeTab1GetSet>();
        this.arraylist.addAll(ultDelList);
    }

    /**
     * notifyDataSetChanged makes the list call getView again, which repaints both the old and the
     * new selected rows.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner = "no";
    }

    @Override
    public int getCount() {
        return UltDelList.size();
    }

    @Override
    public Object getItem(int position) {
        return UltDelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the first index whose element equals this item under the row class's equals, so
        // two equal rows share one id.
        return UltDelList.indexOf(getItem(position));
    }

    /**
     * Matching is a case-insensitive substring test on code or name, kept in arraylist order. An
     * empty query restores every row, and the list view redraws afterwards.
     */
    public void filter(String charText) {
        // The same default locale lowercases both the query and each row's fields, so both sides
        // of the comparison fold case the same way.
        charText = charText.toLowerCase(Locale.getDefault());
        UltDelList.clear();
        if (charText.length() == 0) {
            UltDelList.addAll(arraylist);
        } else {
            for (UnPledgeTab1GetSet SD : arraylist) {
                // For example, the query abc keeps a row with code XABC or name abc ltd. A row is
                // added once even when both fields match, because the || stops at the first match.
                if (SD.get_CSCRIPCODE().toLowerCase(Locale.getDefault()).contains(charText)
                        || SD.get_CSCRIPNAME().toLowerCase(Locale.getDefault()).contains(charText)) {
                    UltDelList.add(SD);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps newRow into the shown list at the index where oldRow sits, found by equals; only the
     * first occurrence is replaced.
     */
    private void setShownRow(UnPledgeTab1GetSet oldRow, UnPledgeTab1GetSet newRow) {
        int k = UltDelList.indexOf(oldRow);
        // A negative index means oldRow is hidden by the current filter. Only arraylist then gets
        // the change, and the row shows it when filter next brings the row back.
        if (k >= 0) {
            UltDelList.set(k, newRow);
        }
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById; the holder is stored as
     * the row's tag.
     */
    private class ViewHolder {
        TextView txtFreeQty, txtShortScript, txtMarket, txtTotal, txtValFactor;
        EditText edtTotal;
        TextView txtScripCode;
        RelativeLayout mainLayout;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder = null;

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // views are looked up once.
        if (convertView == null) {

            // Passing null as the root returns the inflated layout itself, unattached, for the
            // list to attach.
            convertView = inflater.inflate(R.layout.layout_popledge_tab1, null);
            holder = new ViewHolder();
            TextView scrcd = (TextView) convertView.findViewById(R.id.lblScrCd);
            TextView cft = (TextView) convertView.findViewById(R.id.Total);
            TextView frt = (TextView) convertView.findViewById(R.id.lblFreeQty);
            TextView shrtst = (TextView) convertView.findViewById(R.id.Detail);
            EditText Ttq = (EditText) convertView.findViewById(R.id.edtQtyPledge);
            TextView mt = (TextView) convertView.findViewById(R.id.lblMarket);
            TextView vf = (TextView) convertView.findViewById(R.id.lblvalFactor);
            RelativeLayout mainLayout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);

            holder.txtScripCode = scrcd;
            holder.txtTotal = cft;
            holder.txtFreeQty = frt;
            holder.txtShortScript = shrtst;
            holder.edtTotal = Ttq;
            holder.txtMarket = mt;
            holder.txtValFactor = vf;
            holder.mainLayout = mainLayout;


            convertView.setTag(holder);


        } else {
            // A recycled row keeps its holder in the tag, but every value and listener below is
            // set again because the row may now show a different item.
            holder = (ViewHolder) convertView.getTag();
        }

        AnimationUtils.loadAnimation(context, R.anim.wave_scale);


        // set the row selected
        if (selectedIndex != -1 && position == selectedIndex) {
            convertView.setBackgroundColor(selectedColor);
        } else {
            // rows will be painted with different colors in interlaced way
            convertView.setBackgroundColor(colors[position % colors.length]);
        }


        // Declared final so the click and focus listeners below can use the item bound to this
        // row.
        final UnPledgeTab1GetSet pledge = (UnPledgeTab1GetSet) getItem(position);

        try {
            holder.txtScripCode.setText(pledge.get_CSCRIPCODE());

            // This free quantity is the upper bound that the focus listener checks the typed
            // quantity against.
            holder.txtFreeQty.setText(pledge.get_NBENQTY());

            // This is the stored requested quantity; the focus listener replaces the row object
            // when an edit is accepted.
            holder.edtTotal.setText(pledge.get_NREQUESTEDQTY());

            // The total is requested quantity times market rate, rounded to two decimals by
            // formatting and parsing back. For example, 10 × 123.456 gives 1234.56. String.valueOf
            // then drops trailing zeros, so 4 × 2.5 shows "10.0". If either value fails to parse,
            // the total is left blank and the rest of the row, including both listeners, is bound.
            try {
                quant = Double.parseDouble(pledge.get_NREQUESTEDQTY());
                nMktRt = Double.parseDouble(pledge.get_NMARKETRATE());
                tot = (quant * nMktRt);
                tot = Double.parseDouble(df.format(tot));
                holder.txtTotal.setText(String.valueOf(tot));
            } catch (Exception e) {
                holder.txtTotal.setText("");
            }


            holder.txtShortScript.setText(pledge.get_CSCRIPNAME());
            holder.txtMarket.setText(pledge.get_NMARKETRATE());
            // A status that is null, the text null, or empty shows a single space instead.
            if (pledge.get_CSTATUS() == null || pledge.get_CSTATUS().equals("null")
                    || pledge.get_CSTATUS().equals("")) {
                holder.txtValFactor.setText(" ");
            } else {
                holder.txtValFactor.setText(pledge.get_CSTATUS());
            }
            // All labels are made non-focusable and the quantity field focusable, so focus within
            // a row can land only on the quantity field.
            holder.txtTotal.setFocusable(false);
            holder.txtTotal.setFocusableInTouchMode(false);
            holder.txtShortScript.setFocusable(false);
            holder.txtShortScript.setFocusableInTouchMode(false);
            holder.txtScripCode.setFocusable(false);
            holder.txtScripCode.setFocusableInTouchMode(false);
            holder.txtFreeQty.setFocusable(false);
            holder.txtFreeQty.setFocusableInTouchMode(false);
            holder.txtMarket.setFocusable(false);
            holder.txtMarket.setFocusableInTouchMode(false);
            holder.txtValFactor.setFocusable(false);
            holder.txtValFactor.setFocusableInTouchMode(false);
            holder.edtTotal.setFocusable(true);
            holder.edtTotal.setFocusableInTouchMode(true);
            // A final copy of holder, so the anonymous listeners can reach this row's views.
            final ViewHolder finalholder = holder;


            // A click on the row body opens a dialog that repeats the row's fields and adds token,
            // client, DP and product details.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog1 = new Dialog(context, R.style.Theme_Dialog);

                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Cancelable, so the back key closes the dialog.
                    dialog1.setCancelable(true);

                    dialog1.setContentView(R.layout.popup_unpledge_tab1_detailview);

                    TextView txtTokenNo = (TextView) dialog1.findViewById(R.id.txtTokenNo);
                    TextView txtScripCode = (TextView) dialog1.findViewById(R.id.txtScripCode);
                    TextView txtScripName = (TextView) dialog1.findViewById(R.id.txtScripName);
                    TextView txtClientId = (TextView) dialog1.findViewById(R.id.txtClientId);
                    TextView txtMarginAc = (TextView) dialog1.findViewById(R.id.txtMarginAc);
                    TextView txtMarginId = (TextView) dialog1.findViewById(R.id.txtMarginId);
                    TextView txtDpCode = (TextView) dialog1.findViewById(R.id.txtDpCode);
                    TextView txtDPId = (TextView) dialog1.findViewById(R.id.txtDPId);
                    TextView txtProductCode = (TextView) dialog1.findViewById(R.id.txtProductCode);
                    TextView txtStatus = (TextView) dialog1.findViewById(R.id.txtStatus);


                    TextView lblScrCd = (TextView) dialog1.findViewById(R.id.lblScrCd);
                    TextView lblFreeQty = (TextView) dialog1.findViewById(R.id.lblFreeQty);
                    TextView Detail = (TextView) dialog1.findViewById(R.id.Detail);
                    TextView Total = (TextView) dialog1.findViewById(R.id.Total);
                    TextView edtQtyPledge = (EditText) dialog1.findViewById(R.id.edtQtyPledge);
                    TextView lblMarket = (TextView) dialog1.findViewById(R.id.lblMarket);
                    TextView lblvalFactor = (TextView) dialog1.findViewById(R.id.lblvalFactor);

                    try {
                        txtTokenNo.setText(": " + pledge.get_NTOKENNUMBER());
                        txtScripCode.setText(": " + pledge.get_CSCRIPCODE());
                        lblScrCd.setText(pledge.get_CSCRIPCODE());
                        txtScripName.setText(": " + pledge.get_CSCRIPNAME());
                        txtClientId.setText(": " + pledge.get_CCLIENTCODE());
                        txtMarginAc.setText(": " + pledge.get_CBENDPCODE());
                        txtMarginId.setText(": " + pledge.get_CBENDPID());
                        lblFreeQty.setText(pledge.get_NBENQTY());
                        Detail.setText(pledge.get_CSCRIPNAME());
                        lblMarket.setText(pledge.get_NMARKETRATE());
                        lblvalFactor.setText(pledge.get_CSTATUS());
                        txtDpCode.setText(": " + pledge.get_CCLDPCODE());
                        txtDPId.setText(": " + pledge.get_CCLDPID());
                        txtProductCode.setText(": " + pledge.get_NPRODUCTCODE());
                        txtStatus.setText(": " + pledge.get_CSTATUS());

                        // These parses act only as a check: if the stored quantity or rate does
                        // not parse, control jumps to the catch and the dialog is never shown.
                        quant = Double.parseDouble(pledge.get_NREQUESTEDQTY());
                        nMktRt = Double.parseDouble(pledge.get_NMARKETRATE());
                        tot = (quant * nMktRt);
                        tot = Double.parseDouble(df.format(tot));
                        // Total and quantity are copied from the row's current text, not from tot,
                        // so the dialog matches what the row shows, including a quantity typed but
                        // not yet stored.
                        Total.setText(finalholder.txtTotal.getText().toString());
                        edtQtyPledge.setText(finalholder.edtTotal.getText().toString());


                        dialog1.show();

                    } catch (Exception e1) {
                        context.getWindow().getDecorView().getRootView().setDrawingCacheEnabled(true);
                        // The error text goes to the shared Constants.Errormsg, and the user sees
                        // a generic toast.
                        Constants.Errormsg = e1.toString();
                        Toast.makeText(context, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();


                    }
                }

            });

            // Losing focus validates and stores the typed quantity; gaining focus clears a lone 0
            // so typing starts from an empty field.
            holder.edtTotal.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(final View view, boolean hasFocus) {
                    if (!hasFocus) {
                        try {
                            // An empty field counts as zero: the total shows 0.0000, and a copy
                            // with requested quantity 0 replaces the matching entries.
                            if (finalholder.edtTotal.getText().toString().isEmpty()) {
                                finalholder.txtTotal.setText("0.0000");
                                // The copy takes every field of the shown row except the requested
                                // quantity, which becomes 0.
                                final UnPledgeTab1GetSet rpd1 = new UnPledgeTab1GetSet();
                                rpd1.set_NTOKENNUMBER(UltDelList.get(position).get_NTOKENNUMBER());
                                rpd1.set_CCLIENTCODE(UltDelList.get(position).get_CCLIENTCODE());
                                rpd1.set_CSCRIPCODE(UltDelList.get(position).get_CSCRIPCODE());
                                rpd1.set_CSCRIPNAME(UltDelList.get(position).get_CSCRIPNAME());
                                rpd1.set_NPRODUCTCODE(UltDelList.get(position).get_NPRODUCTCODE());
                                rpd1.set_NACTIVE(UltDelList.get(position).get_NACTIVE());
                                rpd1.set_NBENQTY(UltDelList.get(position).get_NBENQTY());
                                rpd1.set_NMARKETRATE(UltDelList.get(position).get_NMARKETRATE());
                                rpd1.set_CBENDPCODE(UltDelList.get(position).get_CBENDPCODE());
                                rpd1.set_CBENDPID(UltDelList.get(position).get_CBENDPID());
                                rpd1.set_CCLDPCODE(UltDelList.get(position).get_CCLDPCODE());
                                rpd1.set_CCLDPID(UltDelList.get(position).get_CCLDPID());
                                rpd1.set_CREMARK(UltDelList.get(position).get_CREMARK());
                                rpd1.set_CSTATUS(UltDelList.get(position).get_CSTATUS());
                                rpd1.set_NREQUESTEDQTY("0");
                                String scrcd = UltDelList.get(position).get_CSCRIPCODE();
                                // Rows are matched by trimmed scrip code and token, not by
                                // position, so each entry in arraylist with that code and token
                                // gets the zeroed copy.
                                // The same index i is written in arraylist and
                                // Constants.poPledgeQuantity, so poPledgeQuantity must have at
                                // least as many entries as arraylist, in the same order.
                                // Otherwise set throws and the outer catch drops the rest of the
                                // update.
                                for (int i = 0; i < arraylist.size(); i++) {
                                    if (scrcd.trim().equals(arraylist.get(i).get_CSCRIPCODE().trim()) && rpd1.get_NTOKENNUMBER().equals(arraylist.get(i).get_NTOKENNUMBER())) {
                                        // setShownRow must run before arraylist.set, because it
                                        // looks up the entry still held in arraylist at i. After
                                        // the set, that entry would be the new copy itself, and
                                        // the shown row would not be found.
                                        setShownRow(arraylist.get(i), rpd1);
                                        arraylist.set(i, rpd1);
                                        Constants.poPledgeQuantity.set(i, "0");

                                    }
                                }
                            } else if (!finalholder.edtTotal.getText().toString().isEmpty()) {
                                try {
                                    String value = finalholder.edtTotal.getText().toString();

                                    // Parsing with Double.parseDouble accepts forms such as 2.5 or
                                    // 1e2 (read as 100), while letters throw to the catch below.
                                    quant = Double.parseDouble(value);
                                    nMktRt = Double.parseDouble(pledge.get_NMARKETRATE());
                                    freeqty = Double.parseDouble(pledge.get_NBENQTY());

                                    // The accepted range is 0 to the free quantity (NBENQTY),
                                    // inclusive. Rate and free quantity come from the item bound
                                    // when this row was drawn, while the copied fields are read
                                    // from UltDelList at focus-loss time. Text that does not parse
                                    // as a number throws here; the catch below tells the user and
                                    // restores the stored quantity, leaving every list unchanged.
                                    if (quant >= 0) {
                                        // For example, with free quantity 100 and rate 12.5,
                                        // typing 40 is accepted and the total shows 500.00; typing
                                        // 150 is refused.
                                        if (quant <= freeqty) {
                                            tot = (quant * nMktRt);
                                            // Formatted with df directly, so the total keeps two
                                            // decimals here: 4 × 2.5 shows 10.00, while getView
                                            // shows the parsed value as 10.0.
                                            String tot1 = df.format(tot);
                                            finalholder.txtTotal.setText(tot1);

                                            UnPledgeTab1GetSet rpd = new UnPledgeTab1GetSet();
                                            rpd.set_NTOKENNUMBER(UltDelList.get(position).get_NTOKENNUMBER());
                                            rpd.set_CCLIENTCODE(UltDelList.get(position).get_CCLIENTCODE());
                                            rpd.set_CSCRIPCODE(UltDelList.get(position).get_CSCRIPCODE());
                                            rpd.set_CSCRIPNAME(UltDelList.get(position).get_CSCRIPNAME());
                                            rpd.set_NPRODUCTCODE(UltDelList.get(position).get_NPRODUCTCODE());
                                            rpd.set_NACTIVE(UltDelList.get(position).get_NACTIVE());
                                            rpd.set_NBENQTY(UltDelList.get(position).get_NBENQTY());
                                            rpd.set_NMARKETRATE(UltDelList.get(position).get_NMARKETRATE());
                                            rpd.set_CBENDPCODE(UltDelList.get(position).get_CBENDPCODE());
                                            rpd.set_CBENDPID(UltDelList.get(position).get_CBENDPID());
                                            rpd.set_CCLDPCODE(UltDelList.get(position).get_CCLDPCODE());
                                            rpd.set_CCLDPID(UltDelList.get(position).get_CCLDPID());
                                            rpd.set_CREMARK(UltDelList.get(position).get_CREMARK());
                                            rpd.set_CSTATUS(UltDelList.get(position).get_CSTATUS());
                                            // The raw typed text is stored, so 040 is kept as 040
                                            // rather than as a normalized number.
                                            rpd.set_NREQUESTEDQTY(value);
                                            String scrcd = UltDelList.get(position).get_CSCRIPCODE();
                                            // This uses the same code and token match and shared
                                            // index as the empty-field case. Each entry with this
                                            // scrip code and token takes the typed value, and
                                            // pledgeStatus turns true once a match is found.
                                            for (int i = 0; i < arraylist.size(); i++) {
                                                if (scrcd.trim().equals(arraylist.get(i).get_CSCRIPCODE().trim()) && rpd.get_NTOKENNUMBER().equals(arraylist.get(i).get_NTOKENNUMBER())) {
                                                    setShownRow(arraylist.get(i), rpd);
                                                    arraylist.set(i, rpd);
                                                    Constants.poPledgeQuantity.set(i, value);
                                                    // pledgeStatus turns true only when some arraylist
                                                    // entry matched; with no match, it keeps its
                                                    // previous value.
                                                    Constants.pledgeStatus = true;

                                                }
                                            }
                                        } else {
                                            // Over the free quantity, the entries are reset to 0
                                            // exactly as in the empty case, and the field is then
                                            // set to 0.
                                            final UnPledgeTab1GetSet rpd1 = new UnPledgeTab1GetSet();
                                            rpd1.set_NTOKENNUMBER(UltDelList.get(position).get_NTOKENNUMBER());
                                            rpd1.set_CCLIENTCODE(UltDelList.get(position).get_CCLIENTCODE());
                                            rpd1.set_CSCRIPCODE(UltDelList.get(position).get_CSCRIPCODE());
                                            rpd1.set_CSCRIPNAME(UltDelList.get(position).get_CSCRIPNAME());
                                            rpd1.set_NPRODUCTCODE(UltDelList.get(position).get_NPRODUCTCODE());
                                            rpd1.set_NACTIVE(UltDelList.get(position).get_NACTIVE());
                                            rpd1.set_NBENQTY(UltDelList.get(position).get_NBENQTY());
                                            rpd1.set_NMARKETRATE(UltDelList.get(position).get_NMARKETRATE());
                                            rpd1.set_CBENDPCODE(UltDelList.get(position).get_CBENDPCODE());
                                            rpd1.set_CBENDPID(UltDelList.get(position).get_CBENDPID());
                                            rpd1.set_CCLDPCODE(UltDelList.get(position).get_CCLDPCODE());
                                            rpd1.set_CCLDPID(UltDelList.get(position).get_CCLDPID());
                                            rpd1.set_CREMARK(UltDelList.get(position).get_CREMARK());
                                            rpd1.set_CSTATUS(UltDelList.get(position).get_CSTATUS());
                                            rpd1.set_NREQUESTEDQTY("0");
                                            String scrcd = UltDelList.get(position).get_CSCRIPCODE();

                                            for (int i = 0; i < arraylist.size(); i++) {
                                                if (scrcd.trim().equals(arraylist.get(i).get_CSCRIPCODE().trim()) && rpd1.get_NTOKENNUMBER().equals(arraylist.get(i).get_NTOKENNUMBER())) {
                                                    setShownRow(arraylist.get(i), rpd1);
                                                    arraylist.set(i, rpd1);
                                                    Constants.poPledgeQuantity.set(i, "0");

                                                }
                                            }

                                            Toast.makeText(context, "Please enter quantity less than or equal to Free Quantity", Toast.LENGTH_SHORT).show();
                                            // Shows 0 to match the stored quantity; the next focus
                                            // gain clears it again.
                                            finalholder.edtTotal.setText("0");
                                            Constants.pledgeStatus = false;
                                        }
                                    } else {

                                        // A negative entry leaves all three lists untouched. The
                                        // field is restored to the quantity last stored for the
                                        // row.
                                        Toast.makeText(context, "Please enter quantity greater or equal to 0", Toast.LENGTH_SHORT).show();
                                        finalholder.edtTotal.setText(UltDelList.get(position).get_NREQUESTEDQTY());
                                        Constants.pledgeStatus = false;

                                    }

                                } catch (Exception ed) {
                                    // Parse failures land here. No list or pledgeStatus changes,
                                    // and the field shows the stored quantity again.
                                    Toast.makeText(context, "Please enter a valid quantity", Toast.LENGTH_SHORT).show();
                                    finalholder.edtTotal.setText(UltDelList.get(position).get_NREQUESTEDQTY());
                                }

                            }

                        } catch (Exception e) {
                            // Exceptions reaching this point are dropped with no message to the
                            // user, and lists updated before the throw stay updated.
                            e.getMessage();
                        }

                    } else {
                        // Only an exact 0 is cleared; values such as 0.0 or 00 stay as typed.
                        if (finalholder.edtTotal.getText().toString().equalsIgnoreCase("0")) {
                            finalholder.edtTotal.setText("");
                        }
                    }
                }
            });


        } catch (Exception e) {
            // A failure while binding is dropped, and the row is returned with whatever values
            // were set before it.
            e.getMessage();
        }


        return convertView;
    }

}
