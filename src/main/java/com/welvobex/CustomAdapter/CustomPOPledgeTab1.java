/*
 * Backs a filterable list of pledge rows, each showing a scrip code and name, market rate,
 * valuation factor, allowable quantity, an editable quantity and its computed value. The
 * constructor keeps the caller's list as the visible rows and a full copy in arraylist, and filter
 * rebuilds the visible list from that copy. getView binds each row and computes its value as
 * quantity × rate × factor. It also attaches a tap handler that opens a detail dialog and a focus
 * handler that checks the typed quantity when the box loses focus. An accepted or reset quantity
 * replaces the row object in both lists and is written into Constants.poPledgeQuantity at the
 * matching index of arraylist, while Constants.pledgeStatus records whether the last checked entry
 * passed.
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

public class CustomPOPledgeTab1 extends BaseAdapter {
    Activity context;
    /**
     * The caller's own list, not a copy: filter clears and refills it and the focus handler
     * replaces its elements, so the caller sees every change made here.
     */
    List<PoPledgeTab1GetSet> UltDelList=null;
    /**
     * Scratch values shared by binding, the tap handler and the focus handler; each use writes
     * them before reading, so nothing carries from one call to the next.
     */
    double quant,nMktRt,nValFact,tot,freeqty,quant1,nMktRt1,nValFact1,tot1;
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    /**
     * Alternating backgrounds picked by row position parity, both with alpha 0xAA.
     */
    private final int[] colors = new int[]{0xAA000000,0xAA2C2C2C};
    /**
     * Full copy of the rows taken at construction. filter always rebuilds the visible list from
     * it, and the focus handler keeps it in step with edits so a later filter still shows the
     * edited quantity.
     */
    private ArrayList<PoPledgeTab1GetSet> arraylist;
    String testListner="yes";
    int i=0;
    /**
     * Locale.US fixes '.' as the decimal separator, so the text it produces can be parsed back
     * with Double.parseDouble whatever the device locale is.
     */
    DecimalFormat df = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
    public CustomPOPledgeTab1(Activity context, List<PoPledgeTab1GetSet>  UltDelList) {
        this.context=context;
        this.UltDelList=UltDelList;
        // -1 means no row is highlighted.
        selectedIndex = -1;
        this.arraylist = new ArrayList<PoPledgeTab1GetSet>();
        this.arraylist.addAll(UltDelList);
    }
    /**
     * Highlights one row; notifyDataSetChanged makes the list rebind its rows so both the newly
     * selected and the previously selected row are repainted.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
        testListner = "no";
    }

    /**
     * Counts the visible, possibly filtered rows, not the full copy.
     */
    public int getCount() {

        return UltDelList.size();
    }
    @Override
    public Object getItem(int position) {
        return UltDelList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // indexOf returns the first element equal to the item, so the id equals position unless an
        // equal row appears earlier in the list.
        return UltDelList.indexOf(getItem(position));
    }
    /**
     * Rebuilds the visible list in place from the full copy, keeping the copy's order. The query
     * and both fields are lowercased with the default locale, so for "inf" a row whose code or
     * name contains "INF" is kept; an empty query restores every row.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Cleared first, so the result holds only rows taken from arraylist, whatever the visible
        // list held before.
        UltDelList.clear();
        if (charText.length() == 0) {
            UltDelList.addAll(arraylist);

        } else {
            for (PoPledgeTab1GetSet wp :  arraylist) {
                if (wp.get_CSCRIPCODE().toLowerCase(Locale.getDefault())
                        .contains(charText) ||wp.get_CSCRIPNAME().toLowerCase(Locale.getDefault())
                        .contains(charText)		) {
                    UltDelList.add(wp);

                } }
        }
        // Without this the list would keep drawing the rows it had before filtering.
        notifyDataSetChanged();
    }
    /**
     * Swaps oldRow for newRow in the visible list. A row hidden by the filter has no index (k is
     * -1), so nothing changes here and only the caller's update of arraylist records the edit.
     */
    private void setShownRow(PoPledgeTab1GetSet oldRow, PoPledgeTab1GetSet newRow) {
        int k = UltDelList.indexOf(oldRow);
        if (k >= 0) {
            UltDelList.set(k, newRow);
        }
    }
    /**
     * Child views of one row, stored as the row view's tag so a recycled view skips the
     * findViewById lookups.
     */
    private class ViewHolder {
        TextView txtScripCode,txtTotal,txtShortScript,txtFreeQty,txtMarket,txtValFactor;
        EditText edtTotal;
        RelativeLayout mainLayout;
    }

    int pos=0;
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder1;
        LayoutInflater inflater = context.getLayoutInflater();

        // A null convertView means no recycled row is available, so one is inflated; with a null
        // parent the root layout parameters from the XML are not applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_popledge_tab1, null);
            holder1 = new ViewHolder();

            holder1.txtScripCode=(TextView) convertView.findViewById(R.id.lblScrCd);
            holder1.txtTotal=(TextView) convertView.findViewById(R.id.Total);
            holder1.txtFreeQty=(TextView) convertView.findViewById(R.id.lblFreeQty);
            holder1.txtShortScript= (TextView) convertView.findViewById(R.id.Detail);
            holder1.edtTotal=(EditText) convertView.findViewById(R.id.edtQtyPledge);
            holder1.txtMarket=(TextView) convertView.findViewById(R.id.lblMarket);
            holder1.txtValFactor=(TextView) convertView.findViewById(R.id.lblvalFactor);
            holder1.mainLayout=(RelativeLayout) convertView.findViewById(R.id.mainLayout);


            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder) convertView.getTag();
        }

        AnimationUtils.loadAnimation(context,R.anim.wave_scale);
        // The selected row gets selectedColor and the others alternate, e.g. position 3 gives 3 %
        // 2 = 1 and so the second color.
        if(selectedIndex != -1 && position == selectedIndex)
        {convertView.setBackgroundColor(selectedColor);}
        else{
            convertView.setBackgroundColor(colors[position % colors.length]);
        }
        // Row captured at bind time. The focus handler uses it for rate, factor and allowable
        // quantity.
        final PoPledgeTab1GetSet pledge =UltDelList.get(position);
        // If any numeric field fails to parse, the total is left blank and the rest of the row,
        // including both listeners, is still bound.
        try{
            holder1.txtScripCode.setText(pledge.get_CSCRIPCODE());
            holder1.txtFreeQty.setText(pledge.get_NALLOWABLE());
            holder1.edtTotal.setText(pledge.get_NENTEREDQUANTITY());
            try {
                quant =  Double.parseDouble(pledge.get_NENTEREDQUANTITY());
                nMktRt = Double.parseDouble(pledge.get_NMARKETRATE());
                nValFact = Double.parseDouble(pledge.get_NVALFACTOR());
                // For quantity 10, rate 25.5 and factor 0.8 the product is 204.0; formatting gives
                // "204.0000" and parsing that back rounds to four places, so the label shows
                // "204.0".
                tot = (quant)*(nMktRt)*(nValFact);
                tot = Double.parseDouble(df.format(tot));
                holder1.txtTotal.setText(String.valueOf(tot));
            } catch (Exception e) {
                holder1.txtTotal.setText("");
            }
            holder1.txtShortScript.setText(pledge.get_CSCRIPNAME());
            holder1.txtMarket.setText(pledge.get_NMARKETRATE());
            holder1.txtValFactor.setText(pledge.get_NVALFACTOR());
            // Only the quantity box can take focus, so the focus handler below fires for it alone
            // and none of the labels can hold focus.
            holder1.txtTotal.setFocusable(false);
            holder1.txtTotal.setFocusableInTouchMode(false);
            holder1.txtShortScript.setFocusable(false);
            holder1.txtShortScript.setFocusableInTouchMode(false);
            holder1.txtScripCode.setFocusable(false);
            holder1.txtScripCode.setFocusableInTouchMode(false);
            holder1.txtFreeQty.setFocusable(false);
            holder1.txtFreeQty.setFocusableInTouchMode(false);
            holder1.txtMarket.setFocusable(false);
            holder1.txtMarket.setFocusableInTouchMode(false);
            holder1.txtValFactor.setFocusable(false);
            holder1.txtValFactor.setFocusableInTouchMode(false);
            holder1.edtTotal.setFocusable(true);
            holder1.edtTotal.setFocusableInTouchMode(true);



            // Final copy of holder1, which is assigned in two branches, so both anonymous
            // listeners can capture it.
            final  ViewHolder holder = holder1;

            // Tapping the row opens a dialog with its details. The listener is set on every bind,
            // so a recycled view drops the listener of its previous position.
            holder1.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog alertDetailView = new Dialog(context,R.style.Theme_Dialog);
                    // Has to come before setContentView, because a window feature can't be
                    // requested once content has been added.
                    alertDetailView.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // set for dialog cancel able
                    alertDetailView.setCancelable(true);
                    // Set layout for custom popup design.
                    alertDetailView.setContentView(R.layout.pop_popledge_tab1_fragment_detailview);



                    // The dialog layout repeats the row's fields and adds the ISIN, client
                    // identifiers and the marked quantity and value.
                    final TextView Symbol = (TextView)alertDetailView.findViewById(R.id.txtDisinCode);
                    final TextView CompCode = (TextView)alertDetailView.findViewById(R.id.txtScripCode);
                    final TextView cltId = (TextView)alertDetailView.findViewById(R.id.txtClientId);
                    final TextView AccNo = (TextView)alertDetailView.findViewById(R.id.txtClientAccNo);
                    final TextView QtyMrkd = (TextView)alertDetailView.findViewById(R.id.txtQtyMarked);
                    final TextView ValMrkd = (TextView)alertDetailView.findViewById(R.id.txtValueMarked);
                    final TextView AmtPldg = (TextView)alertDetailView.findViewById(R.id.txtPOAQty);
                    final TextView txtScripCode = (TextView)alertDetailView.findViewById(R.id.lblScrCd);
                    final TextView txtFreeQty = (TextView)alertDetailView.findViewById(R.id.lblFreeQty);
                    final TextView txtShortScript= (TextView) alertDetailView.findViewById(R.id.Detail);
                    final TextView txtTotal = (TextView)alertDetailView.findViewById(R.id.Total);
                    final EditText edtTotal = (EditText)alertDetailView.findViewById(R.id.edtQtyPledge);
                    final TextView txtMarket = (TextView)alertDetailView.findViewById(R.id.lblMarket);
                    final TextView txtValFactor = (TextView)alertDetailView.findViewById(R.id.lblvalFactor);

                    try {
                        // Values read as "label: value" get the ": " prefix; the fields copied
                        // from the row do not.
                        Symbol.setText(": " +pledge.get_CISINCODE());
                        CompCode.setText(": " +pledge.get_CSCRIPCODE());
                        txtScripCode.setText(pledge.get_CSCRIPCODE());
                        cltId.setText(": " + pledge.get_CPOADPID());
                        AccNo.setText(": " + pledge.get_CPOADPCODE());
                        QtyMrkd.setText(": " + pledge.get_NEARMARKQUANTITY());
                        ValMrkd.setText(": " + pledge.get_NEARMARKVALUE());
                        txtFreeQty.setText(pledge.get_NALLOWABLE());
                        txtShortScript.setText(pledge.get_CSCRIPNAME());
                        txtMarket.setText(pledge.get_NMARKETRATE());
                        txtValFactor.setText(pledge.get_NVALFACTOR());
                        AmtPldg.setText(": " + pledge.get_NFREEQUANTITY());
                        // The total is recomputed as in the row, but the dialog copies the row's
                        // shown total and quantity text instead. A field that fails to parse
                        // throws, so show() is skipped and only the toast appears.
                        quant = Double.parseDouble(pledge.get_NENTEREDQUANTITY());
                        nMktRt = Double.parseDouble(pledge.get_NMARKETRATE());
                        nValFact = Double.parseDouble(pledge.get_NVALFACTOR());
                        tot = (quant) * (nMktRt) * (nValFact);
                        tot = Double.parseDouble(df.format(tot));
                        txtTotal.setText(holder.txtTotal.getText().toString());
                        edtTotal.setText(holder.edtTotal.getText().toString());
                        alertDetailView.show();

                    } catch (Exception e) {

                        context.getWindow().getDecorView().getRootView().setDrawingCacheEnabled(true);

                        // The exception text is stored in Constants.Errormsg, while the user sees
                        // only a generic message.
                        Constants.Errormsg= e.toString();

                       Toast.makeText(context,"Something went Wrong Please Try Later",Toast.LENGTH_SHORT).show();



                    }
                }
            });




            // On focus loss the typed quantity is checked and saved; on focus gain a lone "0" is
            // cleared so the user can type over it. position and pledge are the values fixed when
            // this row was bound.
            holder1.edtTotal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus)
                    {
                        try {
                            // An empty box is taken as quantity 0: the total shows 0.0000 and "0"
                            // is stored for the row.
                            if(holder.edtTotal.getText().toString().isEmpty())
                            {
                                holder.txtTotal.setText("0.0000");
                                // A new row object copied field by field from the visible row
                                // replaces it rather than the old one being edited, so afterwards
                                // both lists point to the same fresh object.
                                PoPledgeTab1GetSet getsetPD = new PoPledgeTab1GetSet();
                                getsetPD.set_NNEWENTEREDVALUE(UltDelList.get(position).get_NNEWENTEREDVALUE());
                                getsetPD.set_CCLIENTCODE(UltDelList.get(position).get_CCLIENTCODE());
                                getsetPD.set_CBRANCHCODE(UltDelList.get(position).get_CBRANCHCODE());
                                getsetPD.set_CTERMINALCODE(UltDelList.get(position).get_CTERMINALCODE());
                                getsetPD.set_CCLIENTNAME(UltDelList.get(position).get_CCLIENTNAME());
                                getsetPD.set_CSCRIPCODE(UltDelList.get(position).get_CSCRIPCODE());
                                getsetPD.set_CISINCODE(UltDelList.get(position).get_CISINCODE());
                                getsetPD.set_CSCRIPNAME(UltDelList.get(position).get_CSCRIPNAME());
                                getsetPD.set_CPOADPCODE(UltDelList.get(position).get_CPOADPCODE());
                                getsetPD.set_CPOADPID(UltDelList.get(position).get_CPOADPID());
                                getsetPD.set_DTRANSACTIONDATE(UltDelList.get(position).get_DTRANSACTIONDATE());
                                getsetPD.set_NFREEQUANTITY(UltDelList.get(position).get_NFREEQUANTITY());
                                getsetPD.set_NPRODCTCODE(UltDelList.get(position).get_NPRODCTCODE());
                                getsetPD.set_NEARMARKQUANTITY(UltDelList.get(position).get_NEARMARKQUANTITY());
                                getsetPD.set_NALLOWABLE(UltDelList.get(position).get_NALLOWABLE());
                                getsetPD.set_NVALFACTOR(UltDelList.get(position).get_NVALFACTOR());
                                getsetPD.set_NMARKETRATE(UltDelList.get(position).get_NMARKETRATE());
                                getsetPD.set_NEARMARKVALUE(UltDelList.get(position).get_NEARMARKVALUE());
                                getsetPD.set_NPOASTOCK(UltDelList.get(position).get_NPOASTOCK());
                                getsetPD.set_NENTEREDQUANTITY("0");

                                // Every row in the full copy whose trimmed scrip code matches is
                                // replaced, so rows that share a code all take the new quantity.
                                String listscrip=UltDelList.get(position).get_CSCRIPCODE();
                                for( int j=0;j<arraylist.size();j++)
                                {
                                    if(listscrip.trim().equals(arraylist.get(j).get_CSCRIPCODE().trim()))
                                    {
                                        setShownRow(arraylist.get(j),getsetPD);
                                        arraylist.set(j,getsetPD);
                                        // The same index j is written into arraylist and
                                        // Constants.poPledgeQuantity, so both are expected to
                                        // hold rows in the same order.
                                        Constants.poPledgeQuantity.set(j,"0");

                                    }
                                }
                            }
                            else if(!holder.edtTotal.getText().toString().isEmpty())
                            {

                                try {

                                    EditText txtQty = (EditText) v;
                                    String sQty = holder.edtTotal.getText().toString();

                                    // A value that is not a number, such as ".", throws here. The
                                    // inner catch then tells the user and restores the stored quantity.
                                    quant = Double.parseDouble(sQty);
                                    // Rate, factor and allowable quantity come from pledge, the
                                    // row bound to this view.
                                    nMktRt = Double.parseDouble(pledge.get_NMARKETRATE());
                                    nValFact = Double.parseDouble(pledge.get_NVALFACTOR());
                                    freeqty = Double.parseDouble(pledge.get_NALLOWABLE());

                                    // Checks run in this order: a negative value is refused, one
                                    // above the allowable quantity is reset to 0, anything else is
                                    // accepted. With an allowable quantity of 100, an entry of 100
                                    // is accepted and 150 is reset.
                                    if(quant>=0){

                                        if(quant<=freeqty)
                                        {
                                            // The formatted string is shown as is, so four
                                            // decimals stay (e.g. "204.0000"), unlike the bind
                                            // path, which parses the string back.
                                            tot = (quant)*(nMktRt)*(nValFact);
                                            holder.txtTotal.setText(String.valueOf(df.format(tot)));

                                            PoPledgeTab1GetSet getsetPD = new PoPledgeTab1GetSet();
                                            getsetPD.set_NNEWENTEREDVALUE(UltDelList.get(position).get_NNEWENTEREDVALUE());
                                            getsetPD.set_CCLIENTCODE(UltDelList.get(position).get_CCLIENTCODE());
                                            getsetPD.set_CBRANCHCODE(UltDelList.get(position).get_CBRANCHCODE());
                                            getsetPD.set_CTERMINALCODE(UltDelList.get(position).get_CTERMINALCODE());
                                            getsetPD.set_CTERMINALCODE(UltDelList.get(position).get_CTERMINALCODE());
                                            getsetPD.set_CCLIENTNAME(UltDelList.get(position).get_CCLIENTNAME());
                                            getsetPD.set_CSCRIPCODE(UltDelList.get(position).get_CSCRIPCODE());
                                            getsetPD.set_CISINCODE(UltDelList.get(position).get_CISINCODE());
                                            getsetPD.set_CSCRIPNAME(UltDelList.get(position).get_CSCRIPNAME());
                                            getsetPD.set_CPOADPCODE(UltDelList.get(position).get_CPOADPCODE());
                                            getsetPD.set_CPOADPID(UltDelList.get(position).get_CPOADPID());
                                            getsetPD.set_CPOADPID(UltDelList.get(position).get_CPOADPID());
                                            getsetPD.set_DTRANSACTIONDATE(UltDelList.get(position).get_DTRANSACTIONDATE());
                                            getsetPD.set_NFREEQUANTITY(UltDelList.get(position).get_NFREEQUANTITY());
                                            getsetPD.set_NPRODCTCODE(UltDelList.get(position).get_NPRODCTCODE());
                                            getsetPD.set_NEARMARKQUANTITY(UltDelList.get(position).get_NEARMARKQUANTITY());
                                            getsetPD.set_NALLOWABLE(UltDelList.get(position).get_NALLOWABLE());
                                            getsetPD.set_NVALFACTOR(UltDelList.get(position).get_NVALFACTOR());
                                            getsetPD.set_NMARKETRATE(UltDelList.get(position).get_NMARKETRATE());
                                            getsetPD.set_NEARMARKVALUE(UltDelList.get(position).get_NEARMARKVALUE());
                                            getsetPD.set_NPOASTOCK(UltDelList.get(position).get_NPOASTOCK());
                                            // The typed text is stored, not the parsed number, so
                                            // "10.50" stays "10.50".
                                            getsetPD.set_NENTEREDQUANTITY(sQty);

                                            String listscrip=UltDelList.get(position).get_CSCRIPCODE();
                                            for( int j=0;j<arraylist.size();j++)
                                            {
                                                if(listscrip.trim().equals(arraylist.get(j).get_CSCRIPCODE().trim()))
                                                {
                                                    setShownRow(arraylist.get(j),getsetPD);
                                                    arraylist.set(j,getsetPD);
                                                    Constants.poPledgeQuantity.set(j,sQty);
                                                    // Set true for an accepted entry; the over-limit and
                                                    // negative cases set it false, so it reflects only
                                                    // the last checked entry.
                                                    Constants.pledgeStatus=true;
                                                }
                                            }
                                        }
                                        else
                                        {
                                            // An over-limit entry is not clipped to the allowable
                                            // amount: the row is stored with quantity 0, as for an
                                            // empty box.
                                            PoPledgeTab1GetSet getsetPD = new PoPledgeTab1GetSet();
                                            getsetPD.set_NNEWENTEREDVALUE(UltDelList.get(position).get_NNEWENTEREDVALUE());
                                            getsetPD.set_CCLIENTCODE(UltDelList.get(position).get_CCLIENTCODE());
                                            getsetPD.set_CBRANCHCODE(UltDelList.get(position).get_CBRANCHCODE());
                                            getsetPD.set_CTERMINALCODE(UltDelList.get(position).get_CTERMINALCODE());
                                            getsetPD.set_CCLIENTNAME(UltDelList.get(position).get_CCLIENTNAME());
                                            getsetPD.set_CSCRIPCODE(UltDelList.get(position).get_CSCRIPCODE());
                                            getsetPD.set_CISINCODE(UltDelList.get(position).get_CISINCODE());
                                            getsetPD.set_CSCRIPNAME(UltDelList.get(position).get_CSCRIPNAME());
                                            getsetPD.set_CPOADPCODE(UltDelList.get(position).get_CPOADPCODE());
                                            getsetPD.set_CPOADPID(UltDelList.get(position).get_CPOADPID());
                                            getsetPD.set_DTRANSACTIONDATE(UltDelList.get(position).get_DTRANSACTIONDATE());
                                            getsetPD.set_NFREEQUANTITY(UltDelList.get(position).get_NFREEQUANTITY());
                                            getsetPD.set_NPRODCTCODE(UltDelList.get(position).get_NPRODCTCODE());
                                            getsetPD.set_NEARMARKQUANTITY(UltDelList.get(position).get_NEARMARKQUANTITY());
                                            getsetPD.set_NALLOWABLE(UltDelList.get(position).get_NALLOWABLE());
                                            getsetPD.set_NVALFACTOR(UltDelList.get(position).get_NVALFACTOR());
                                            getsetPD.set_NMARKETRATE(UltDelList.get(position).get_NMARKETRATE());
                                            getsetPD.set_NEARMARKVALUE(UltDelList.get(position).get_NEARMARKVALUE());
                                            getsetPD.set_NPOASTOCK(UltDelList.get(position).get_NPOASTOCK());
                                            getsetPD.set_NENTEREDQUANTITY("0");

                                            String listscrip=UltDelList.get(position).get_CSCRIPCODE();
                                            for( int j=0;j<arraylist.size();j++)
                                            {
                                                if(listscrip.trim().equals(arraylist.get(j).get_CSCRIPCODE().trim()))
                                                {
                                                    setShownRow(arraylist.get(j),getsetPD);
                                                    arraylist.set(j,getsetPD);
                                                    Constants.poPledgeQuantity.set(j,"0");

                                                }
                                            }

                                            Toast.makeText(context, "Please enter quantity less than or equal to Free Quantity", Toast.LENGTH_SHORT).show();
                                            // The box shows "0" to match what was stored.
                                            holder.edtTotal.setText("0");
                                            Constants.pledgeStatus=false;
                                        }

                                    }
                                    else
                                    {
                                        // For a negative entry nothing is written to the lists.
                                        // The box goes back to the quantity last stored for the
                                        // row.
                                        Toast.makeText(context, "Please enter quantity greater or equal to 0", Toast.LENGTH_SHORT).show();

                                        holder.edtTotal.setText(UltDelList.get(position).get_NENTEREDQUANTITY());
                                        Constants.pledgeStatus=false;
                                    }
                                }
                                catch (Exception e) {
                                    // A parse failure of the stored rate, factor or allowable
                                    // quantity also lands here, and pledgeStatus is left as it
                                    // was.
                                    Toast.makeText(context, "Please enter a valid quantity", Toast.LENGTH_SHORT).show();
                                    holder.edtTotal.setText(UltDelList.get(position).get_NENTEREDQUANTITY());
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();


                        }
                    }
                    else

                    {
                        // On focus gain a shown "0" is cleared so that typing does not append to
                        // it.
                        if(holder.edtTotal.getText().toString().equalsIgnoreCase("0"))
                        {
                            holder.edtTotal.setText("");
                        }

                    }

                }

            });





        }
        catch(Exception e)
        {
            e.getMessage();
        }

        return convertView;
    }

}
