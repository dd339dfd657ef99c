/*
 * Shows firms as rows holding the trimmed firm name and the FinYrs text. Each row's card
 * background is coloured by whether its position is even or odd. The list is held by reference,
 * and rows are reused through a ViewHolder stored as the view tag.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.List;

public class CustAdaFirmAdapter extends BaseAdapter {

    Activity context;
    List<FirmGetset> firmLst;

    public CustAdaFirmAdapter(Activity context, List<FirmGetset> firmLst) {
        this.context = context;
        this.firmLst= firmLst;
    }

    private class ViewHolder {
        TextView txtFrmTitle;
        TextView txtFinYrs;
        /**
         * Layout with id card_viewt; the alternating colour goes on its background, not on the row
         * view's.
         */
        RelativeLayout bg;
    }


    @Override
    public int getCount() {
        return firmLst.size();
    }

    @Override
    public Object getItem(int position) {
        return firmLst.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Index of the first element equal to the item at position, so duplicate entries share an
        // id.
        return firmLst.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        ViewHolder viewHolder = null;

    try
    {
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.firm_list_row,null);
            viewHolder = new ViewHolder();
            viewHolder.txtFrmTitle =  convertView.findViewById(R.id.lstFirmName);
            viewHolder.txtFinYrs =  convertView.findViewById(R.id.lstFinYrs);
            viewHolder.bg =  convertView.findViewById(R.id.card_viewt);
            convertView.setTag(viewHolder);

        }
        else
            viewHolder = (ViewHolder) convertView.getTag();

        // Even positions get the first colour and odd positions the second; e.g. rows 0 and 2
        // match and row 1 differs.
        if (position%2==0   ) {
            viewHolder.bg.setBackgroundColor(Color.parseColor("#2554A6"));

        } else {
            viewHolder.bg.setBackgroundColor(Color.parseColor("#128020"));
        }

        final FirmGetset fList = (FirmGetset) getItem(position);
        // Only the firm name is trimmed of leading and trailing whitespace; FinYrs is shown as
        // stored.
        viewHolder.txtFrmTitle.setText(fList.get_FirmName().trim());
        viewHolder.txtFinYrs.setText(fList.get_FinYrs());
    }
        catch (Exception e)
    {
        // Errors are swallowed, and the row is returned as far as it was bound.
        e.getMessage();
    }

        return convertView;
    }

}
