/*
 * Shows referral entries as rows of opening date, new client code, chosen reward, client name and
 * mobile number, reading the list passed in directly. A copy of the initial list is kept in
 * arraylist. setSelectedIndex stores the index, triggers a redraw and sets testListner to "no".
 * The matching row then gets the highlight color, while the others alternate by position.
 */
package com.welvobex.CustomAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvobex.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;

public class CustAdapFriendRefer extends BaseAdapter {

    private final int[] colors = new int[] { 0xAA000000, 0xAA2C2C2C};
    private int selectedIndex;
    private int selectedColor = Color.parseColor("#525050");
    Activity context;
    List<FriendGetSet> NCSList;
    private ArrayList<FriendGetSet> arraylist;
    String testListner = "yes";
    int i = 0;
    public CustAdapFriendRefer(Activity context,List<FriendGetSet> NCSList) {
        this.context = context;
        this.NCSList = NCSList;
        // -1 means no selection.
        selectedIndex = -1;
        arraylist = new ArrayList<FriendGetSet>();
        arraylist.addAll(NCSList);

    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
        // After the first selection testListner stays "no"; nothing in this class sets it back to
        // "yes".
        testListner = "no";

    }

    @Override
    public int getCount() {
        return NCSList.size();
    }

    @Override
    public Object getItem(int position) {
        return NCSList.get(position);
    }

    @Override
    public long getItemId(int position){

        // Equal duplicates share the id of the first match.
        return NCSList.indexOf(getItem(position));
    }

    private class ViewHolder {

        TextView txtOpeningDate;
        TextView txtNewClientCode;
        TextView txtReward;
        TextView txtClientName;
        TextView txtMobileNo;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        LayoutInflater li = context.getLayoutInflater();

        if (view == null) {
            view = li.inflate(R.layout.layout_friend_refer_list, null);
            holder = new ViewHolder();
            // The label ids do not follow the holder field names: lblNCScrCd holds the opening
            // date, lblNCAvg the client code, lblNCMktRt the reward and NCDetail the client name.
            holder.txtOpeningDate = (TextView) view.findViewById(R.id.lblNCScrCd);
            holder.txtNewClientCode= (TextView) view.findViewById(R.id.lblNCAvg);
            holder.txtReward = (TextView) view.findViewById(R.id.lblNCMktRt);
            holder.txtClientName = (TextView) view.findViewById(R.id.NCDetail);
            holder.txtMobileNo = (TextView) view.findViewById(R.id.txtmob);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (selectedIndex != -1 && position == selectedIndex) {
            view.setBackgroundColor(selectedColor);
        } else {
            view.setBackgroundColor(colors[position % colors.length]);
        }

        FriendGetSet wp = (FriendGetSet) getItem(position);
        // An exception while binding, such as a null mobile number reaching isEmpty, is caught and
        // dropped, and the setText calls after that point are skipped for this row.
        try {
            holder.txtClientName.setText(wp.get_newClientName());
            // A non-empty number is shown trimmed and prefixed with "Mobile Number: "; otherwise
            // the label is cleared.
            if(!wp.get_newClientMobNo().isEmpty()){
                holder.txtMobileNo.setText("Mobile Number: "+wp.get_newClientMobNo().trim());
            } else {
                holder.txtMobileNo.setText("");
            }
            holder.txtNewClientCode.setText(wp.get_newClientCode());
            holder.txtReward.setText(wp.get_chooseReward());
            holder.txtOpeningDate.setText(wp.get_newAccountOpenDate());
        }
        catch(Exception ex){
            ex.getMessage();
        }



        return view;
    }
}
