/*
 * Feeds a list view with pledge request rows, each showing scrip code, name, transaction date,
 * transaction number, requested and accepted quantity and status, and opens a detail dialog when a
 * row's main layout is tapped. The constructor copies the caller's list into a private backup, and
 * filter rebuilds the caller's own list in place from that backup, so the displayed list is the
 * same object the caller passed in and filtering changes it. setSelectedIndex only records a
 * position; the highlight appears when getView next runs. Each row caches its views in a holder
 * stored in the row's tag, so recycled rows skip the id lookups.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvobex.BranchMbos.R;
import com.welvobex.Common.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomPOPledgeTab2 extends BaseAdapter {
    /**
     * Unfiltered snapshot taken at construction; filter reads only from it, so items added to the
     * caller's list afterwards are dropped on the next filter call.
     */
    private ArrayList<PoPledgeTab2GetSet> arraylist;
    /**
     * The list that is counted and drawn; it is the caller's object, so filter clears and refills
     * the caller's list too.
     */
    List<PoPledgeTab2GetSet> UltDelList = null;
    Activity context;
    /**
     * -1 means no row is selected; getView compares each row's position against it.
     */
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    /**
     * Alternating row backgrounds, both with alpha 0xAA; position modulo 2 picks one, so rows 0,
     * 2, 4 get the first color and rows 1, 3, 5 the second.
     */
    private final int[] colors = new int[]{0xAA000000, 0xAA2C2C2C};
    String testListner = "yes";
    int i = 0;
    double freeqty = 0;
    double tot1 = 0;
    double tot;
    double nMktRt, quant, nValFact, nMktRt1, quant1, nValFact1;

    DecimalFormat df = new DecimalFormat("0.0000");

    public CustomPOPledgeTab2(Activity context, List<PoPledgeTab2GetSet> UltDelList) {
        this.context = context;
        this.UltDelList = UltDelList;
        // Start with no highlighted row.
        selectedIndex = -1;
        arraylist = new ArrayList<PoPledgeTab2GetSet>();
        // Copies the item references, not the items, so a change to an item shows in both lists.
        arraylist.addAll(UltDelList);
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;

        // Redraw so getView recolors both the previously selected row and the new one.
        notifyDataSetChanged();
        testListner = "no";


    }

    @Override
    public int getCount() {
        // Counts the filtered list, not the backup, so the view shows only matching rows.
        return UltDelList.size();
    }

    @Override
    public Object getItem(int position) {
        return UltDelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf finds the first equal item, so for distinct items this equals position, but
        // equal items all get the index of the first one.
        return UltDelList.indexOf(getItem(position));
    }

    public void filter(String charText) {
        // Lowercasing both sides with the default locale makes the match case-insensitive; for
        // example "ab" matches the code "ABC1".
        charText = charText.toLowerCase(Locale.getDefault());
        UltDelList.clear();
        // Empty text restores every backed-up row in its original order.
        if (charText.length() == 0) {
            UltDelList.addAll(arraylist);
        } else {
            for (PoPledgeTab2GetSet c : arraylist) {
                // Substring match on either the code or the name; a null code or name throws here,
                // since toLowerCase is called on it.
                if (c.get_CSCRIPCODE().toLowerCase(Locale.getDefault()).contains(charText) || c.get_CSCRIPNAME().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    UltDelList.add(c);
                }
            }

        }
        // Makes the view call getCount again and redraw against the refilled list.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder viewHolder;
        // Only a new row inflates the layout and looks up its views; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.layout_popledge_tab2, null);
            viewHolder = new ViewHolder();
            viewHolder.txtScripCode = (TextView) convertView
                    .findViewById(R.id.lblScripCode);
            viewHolder.txtTxnDate = (TextView) convertView
                    .findViewById(R.id.lblTxnDate);
            viewHolder.txtPsnNo = (TextView) convertView.findViewById(R.id.lblPsnNo);
            viewHolder.txtReqQty = (TextView) convertView.findViewById(R.id.lblreqQty);
            viewHolder.txtPledge = (TextView) convertView.findViewById(R.id.lblPledge);
            viewHolder.txtScipName = (TextView) convertView.findViewById(R.id.Detail);
            viewHolder.txtStatus = (TextView) convertView.findViewById(R.id.lblStatus);
            viewHolder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Animation myAnimation = AnimationUtils.loadAnimation(context,
                R.anim.wave_scale);
        // The color is set on every call because rows are recycled: without the else branch a
        // reused row would keep the grey highlight of the row it showed before.
        if (selectedIndex != -1 && position == selectedIndex) {
            convertView.setBackgroundColor(selectedColor);
        } else {
            convertView.setBackgroundColor(colors[position % colors.length]);
        }
        // Final so the click listener below can capture this row's item.
        final PoPledgeTab2GetSet pledge = (PoPledgeTab2GetSet) getItem(position);
        try {
            viewHolder.txtScripCode.setText(pledge.get_CSCRIPCODE());
            viewHolder.txtTxnDate.setText(pledge.get_DTRANSACTIONDATE());
            viewHolder.txtPsnNo.setText(pledge.get_NDPTRANSACTIONNO());
            viewHolder.txtReqQty.setText(pledge.get_NREQUESTEDQTY());
            viewHolder.txtScipName.setText(pledge.get_CSCRIPNAME());
            viewHolder.txtPledge.setText(pledge.get_NACCEPETEDQTY());
            viewHolder.txtStatus.setText(pledge.get_CSTATUS());
            // A new listener is attached on every bind, capturing this position's item, so a
            // recycled row opens the pledge it now shows rather than the one it showed earlier.
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh dialog is built for each tap, without a title bar and cancelable
                    // with the back button.
                    final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.pop_popledge_tab2_fragment_detailview);
                    TextView lblTxnDate = (TextView) dialog.findViewById(R.id.lblTxnDate);
                    TextView lblScripCode_mini = (TextView) dialog.findViewById(R.id.lblScripCode);
                    TextView lblPsnNo = (TextView) dialog.findViewById(R.id.lblPsnNo);
                    TextView lblreqQty = (TextView) dialog.findViewById(R.id.lblreqQty);
                    TextView lblPledge = (TextView) dialog.findViewById(R.id.lblPledge);
                    TextView lblDetail = (TextView) dialog.findViewById(R.id.Detail);
                    TextView lblStatus = (TextView) dialog.findViewById(R.id.lblStatus);

                    TextView txtReqDate = (TextView) dialog.findViewById(R.id.txtReqDate);
                    TextView txtScripCode = (TextView) dialog.findViewById(R.id.txtScripCode);
                    TextView txtUserName = (TextView) dialog.findViewById(R.id.txtUserName);
                    TextView txtAcceptDate = (TextView) dialog.findViewById(R.id.txtAcceptDate);
                    TextView txtReqQty = (TextView) dialog.findViewById(R.id.txtReqQty);
                    TextView txtAcceptedQty = (TextView) dialog.findViewById(R.id.txtAcceptedQty);
                    TextView txtPrfNo = (TextView) dialog.findViewById(R.id.txtPrfNo);
                    TextView txtPSNNo = (TextView) dialog.findViewById(R.id.txtPSNNo);
                    TextView txtPledgeeDPID = (TextView) dialog.findViewById(R.id.txtPledgeeDPID);
                    TextView txtPledgeeDPCode = (TextView) dialog.findViewById(R.id.txtPledgeeDPCode1);
                    TextView txtStatus = (TextView) dialog.findViewById(R.id.txtStatus);
                    TextView txtEntryDoneAt = (TextView) dialog.findViewById(R.id.txtEntryDoneAt);
                    // Any exception while filling the fields skips dialog.show, stores the
                    // exception text in Constants.Errormsg and shows a short toast instead.
                    try {
                        lblTxnDate.setText(pledge.get_DTRANSACTIONDATE());
                        // Detail fields get a ": " prefix, while the header labels above reuse the
                        // row values without it.
                        txtScripCode.setText(": " + pledge.get_CSCRIPCODE());
                        lblScripCode_mini.setText(pledge.get_CSCRIPCODE());
                        lblPsnNo.setText(pledge.get_NDPTRANSACTIONNO());
                        lblreqQty.setText(pledge.get_NREQUESTEDQTY());
                        lblPledge.setText(pledge.get_NACCEPETEDQTY());
                        lblDetail.setText(pledge.get_CSCRIPNAME());
                        lblStatus.setText(pledge.get_CSTATUS());
                        txtReqDate.setText(": " + pledge.get_DREQUESTDATE());
                        txtUserName.setText(": " + pledge.get_CUSERNAME());
                        // The accept date field shows the transaction date, as no separate accept
                        // date is read from the item.
                        txtAcceptDate.setText(": " + pledge.get_DTRANSACTIONDATE());
                        txtReqQty.setText(": " + pledge.get_NREQUESTEDQTY());
                        txtAcceptedQty.setText(": " + pledge.get_NACCEPETEDQTY());
                        txtPrfNo.setText(": " + pledge.get_CPRFNUMBER());
                        txtPSNNo.setText(": " + pledge.get_NDPTRANSACTIONNO());
                        txtPledgeeDPID.setText(": " + pledge.get_CPLEDGEEDPID());
                        txtPledgeeDPCode.setText(": " + pledge.get_CPLEDGEEDPCODE());
                        txtStatus.setText(": " + pledge.get_CSTATUS());
                        txtEntryDoneAt.setText(": " + pledge.get_CENTRYDONEAT());

                        // Shown only after every field has been filled.
                        dialog.show();
                    } catch (Exception e) {
                        context.getWindow().getDecorView()
                                .getRootView().setDrawingCacheEnabled(true);
                        Constants.Errormsg = e.toString();
                        Toast.makeText(context, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

        // The same view is returned whether it was just inflated or recycled.
        return convertView;

    }


    /**
     * Holds a row's views so getView can bind data without repeating findViewById on every scroll.
     */
    private class ViewHolder {
        TextView txtScripCode;
        TextView txtTxnDate;
        TextView txtPsnNo;
        TextView txtReqQty;
        TextView txtScipName;
        TextView txtPrsNo;
        TextView txtPledge;
        TextView txtStatus;
        RelativeLayout mainLayout;
    }


}
