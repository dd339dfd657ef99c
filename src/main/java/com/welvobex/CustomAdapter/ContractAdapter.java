/*
 * Feeds a list view with one row per map in the supplied list, filling five text views by keys
 * defined on ContractNoteReport, plus a checkbox for each row. Checked rows are tracked twice. The
 * per-adapter itemChecked array restores each checkbox when its row is rebuilt, and the static
 * selectedlist is shared by every instance and capped at five entries. Tapping anywhere on a row
 * toggles its checkbox, and the checkbox listener then updates both records.
 */
package com.welvobex.CustomAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welvobex.BranchMbos.ContractNoteReport;
import com.welvobex.BranchMbos.R;
import com.welvobex.Common.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class ContractAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> data;
    HashMap<String, String> resultp = new HashMap<>();
    LayoutInflater inflater;
    View itemView;
    Integer position;
    /**
     * One flag per row, sized from the list length at construction, so it covers only the rows
     * that existed at that point.
     */
    boolean[] itemChecked;
    /**
     * Being static, it outlives this adapter and is shared with every other instance; it holds
     * Integer row positions, at most five of them.
     */
    public static ArrayList  selectedlist = new ArrayList();
    public ContractAdapter(Context context, ArrayList<HashMap<String, String>> arraylist
                          ) {
        this.context = context;
        this.data = arraylist;
        itemChecked = new boolean[arraylist.size()];
    }

    @Override
    public int getCount() {
        return data.size();
    }
    @Override
    public Object getItem(int i) {
        return data.get(i);
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

       try {
           // A new row is inflated on every call and the recycled view argument is ignored, so
           // each row starts with no listeners attached.
           inflater = (LayoutInflater) context
                   .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           itemView = inflater.inflate(R.layout.contractlist, viewGroup, false);

           final TextView contDate = itemView.findViewById(R.id.ConDate);
           final TextView ContExch = itemView.findViewById(R.id.ConExch);
           final  TextView ContSettlementNo = itemView.findViewById(R.id.ConSetttlement);
           final TextView ContConNo = itemView.findViewById(R.id.ConContract);
           final TextView ContBookType = itemView.findViewById(R.id.ConBooktype);
           final CheckBox Check = itemView.findViewById(R.id.Ck);

           resultp = data.get(i);
           contDate.setText(resultp.get(ContractNoteReport.CONTDATE));
           ContExch.setText(resultp.get(ContractNoteReport.EXCHANGE));
           ContSettlementNo.setText(resultp.get(ContractNoteReport.Settlement));
           ContConNo.setText(resultp.get(ContractNoteReport.CONTRACT));
           ContBookType.setText(resultp.get(ContractNoteReport.BOOKTYPE));


           // In this mode the settlement, exchange and book-type views are hidden, and the
           // contract-number view shows the exchange value instead.
           if(Constants.ToolbarName.equals("Margin Status Declaration")) {
               ContSettlementNo.setVisibility(View.GONE);
               ContExch.setVisibility(View.GONE);
               ContBookType.setVisibility(View.GONE);
               contDate.setText(resultp.get(ContractNoteReport.CONTDATE));
               ContConNo.setText(resultp.get(ContractNoteReport.EXCHANGE));
           }
           // The checked state is restored before the listener below is attached, so setting it
           // here neither adds to nor removes from selectedlist.
           if(itemChecked[i])
               Check.setChecked(true);
           else
               Check.setChecked(false);
           itemView.setOnClickListener(new View.OnClickListener() { @Override
               public void onClick(View view) { if(Check.isChecked())

               Check.setChecked(false); else Check.setChecked(true);
           }
           });
            Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
                    try {
                        // position is an Integer, so the remove call below resolves to
                        // remove(Object) and deletes the matching row number, not the element at
                        // that index; removing a number that is not in the list does nothing.
                        position = i;
                        if(isChecked){
                            if(selectedlist.size()<5) {
                                selectedlist.add(position);
                                itemChecked[position] = true;
                            }else{
                                // Unchecking here re-enters this listener with isChecked false,
                                // which removes this row number from selectedlist if it is there
                                // and clears its itemChecked flag.
                                Check.setChecked(false);
                              Toast.makeText(context, "Maxiumum 5 records can be selected",Toast.LENGTH_LONG).show();
                            }
                        }else {
                            selectedlist.remove(position);
                            itemChecked[position]=false;
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }
                }
            });

       }catch (Exception e){
            e.getMessage();
       }
        return itemView;
    }

}
