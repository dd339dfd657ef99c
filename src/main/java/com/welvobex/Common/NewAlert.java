/*
 * Shows a searchable dialog of client entries, filters it as the user types, and on a pick writes
 * the chosen code to a TextView and to static fields in Constants. Alert inflates the layout and
 * wires up the filter and the buttons. It then shows the dialog, stops the given loading indicator
 * and re-enables the TextView. The text watcher and the item-click listener share the filtered
 * list array_sort, so a tapped position maps to the entry on screen.
 */
package com.welvobex.Common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvobex.BranchMbos.R;
import com.welvobex.CustomAdapter.ClientGetset;
import com.welvobex.CustomAdapter.CustomAlertAdapter;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

public class NewAlert {
    Context context;
    List<ClientGetset> clientList;
    AlertDialog myalertDialog = null;
    String strName="";
    TextView textView;
    RotateLoading pb;
    /**
     * Starts as prompt text and is overwritten with the picked code.
     */
    private String strCode="Please Select A/c Code";

    public NewAlert(Context context,List<ClientGetset> clientList,TextView textView,RotateLoading pb){
        this.context=context;
        this.clientList=clientList;
        this.textView=textView;
        this.pb=pb;
    }

    public void Alert(){
        try {
            // A one-element array lets the anonymous TextWatcher store the length, since captured
            // locals must be final.
            final int[] textlength = {0};
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.custom_alert_layout, null);
            builder.setView(dialogView);
            builder.create();

            final EditText edit = (EditText) dialogView
                    .findViewById(R.id.edittext);
            final ListView listView = (ListView) dialogView.findViewById(R.id.list);
            // Starts as a full copy, so a tap before any typing maps onto the unfiltered list.
            final List<ClientGetset> array_sort = new ArrayList<>();
            array_sort.addAll(clientList);

            CustomAlertAdapter adapter = new CustomAlertAdapter(context,clientList);
            listView.setAdapter(adapter);
            edit.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {}

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    textlength[0] = edit.getText().length();
                    array_sort.clear();
                    for (int i = 0; i < clientList.size(); i++)
                    {
                        // An entry is skipped when the query is longer than both its code and its
                        // name; otherwise it is kept if the lowercase, trimmed query appears in
                        // either, so "ab" keeps code "XAB1".
                        if (textlength[0] <= clientList.get(i).get_clientCode().length() ||
                                textlength[0] <= clientList.get(i).get_clientName().length())
                        {
                            if (clientList.get(i).get_clientCode().toLowerCase().contains(edit.getText().toString().toLowerCase().trim())||
                                    clientList.get(i).get_clientName().toLowerCase().contains(edit.getText().toString().toLowerCase().trim()))
                            {
                                array_sort.add(clientList.get(i));
                            }
                        }
                    }
                    // A new adapter over array_sort is set on every keystroke.
                    CustomAlertAdapter adapter = new CustomAlertAdapter(context,array_sort);
                    listView.setAdapter(adapter);
                }
            });
            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The shown dialog is kept so the item click can dismiss it.
            myalertDialog = builder.show();
            // Stops the caller's loading indicator and re-enables the text view once the dialog is
            // up.
            pb.stop();
            textView.setEnabled(true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    myalertDialog.dismiss();
                    // position indexes array_sort, so it follows the current filter; the four
                    // Constants fields carry the choice to any code that reads them.
                    strCode=array_sort.get(position).get_clientCode();
                    strName = array_sort.get(position).get_clientName();
                    textView.setText(strCode);
                    Constants.lastSelClient=strCode;
                    Constants.selClientName =strName;
                    Constants.ClBranchCode = array_sort.get(position).get_branchCode();
                    Constants.TerminalCode = array_sort.get(position).get_termCode();
                }
            });

        }catch (Exception e){
            // Exceptions are swallowed; if one occurs before the dialog is shown, the indicator
            // keeps running and the view is left as it was.
            e.getMessage();
        }
    }
}
