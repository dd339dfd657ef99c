/*
 * Spinner that lets the user tick several items in a dialog and shows the ticked names, joined by
 * commas, as its one displayed entry. setItems must run first, because it sizes the selection
 * array that onClick, the index setters and getSelectedItems read by position. After every change
 * the adapter is cleared and refilled with a single summary string.
 */
package com.welvobex.Common;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.welvobex.BranchMbos.R;

import java.util.ArrayList;
import java.util.Arrays;

public class MultiGetset extends AppCompatSpinner implements
        DialogInterface.OnMultiChoiceClickListener {

    /**
     * Parallel to selection: selection[i] marks items.get(i).
     */
    ArrayList<Item> items = new ArrayList<Item>();
    ArrayAdapter adapter;

    /**
     * Null until setItems; the index setters and getSelectedItems dereference it without a check.
     */
    boolean[] selection = null;
    public MultiGetset(Context context, AttributeSet attrset) {
        super(context, attrset);
        // Installs the adapter through super because this class's own setAdapter throws.
        adapter = new ArrayAdapter(context, R.layout.spinner_item);
        super.setAdapter(adapter);
    }

    public MultiGetset(Context context) {
        super(context);
        adapter = new ArrayAdapter(context, R.layout.spinner_item);
        super.setAdapter(adapter);
    }

    /**
     * Called for each tick in the dialog; a null selection or an index past its end raises
     * IllegalArgumentException.
     */
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (selection != null && which< selection.length) {
            selection[which] = isChecked;

            adapter.clear();
            adapter.add(buildSelectedItemString());
        } else {
            throw new IllegalArgumentException(
                    "Argument 'which' is out of bounds.");
        }
    }

    /**
     * Builds a fresh dialog on each click and passes the live selection array, so the dialog shows
     * the current ticks and reports changes back through onClick; OK with nothing ticked selects
     * item 0. Returns true to consume the click.
     */
    @Override
    public boolean performClick() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            String[] somestring= new String[items.size()];
            for (int i = 0 ; i < items.size() ; i++) {
                somestring[i] = items.get(i).getName();
            }
            builder.setMultiChoiceItems(somestring, selection, this);
            builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface arg0, int arg1) {
                    if(getSelectedItems().size() == 0) {
                        setSelectionIndex(0);
                    }
                }
            });
            builder.show();
        } catch(Exception e) {
            e.getMessage();
        }
        return true;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        throw new RuntimeException(
                "setAdapter is not supported by MultiSelectSpinner.");
    }

    /**
     * Uses the caller's list object as is, clears every tick and shows an empty string until
     * something is chosen.
     */
    public void setItems(ArrayList<Item> item_list) {
        this.items = item_list;
        selection = new boolean[this.items.size()];
        adapter.clear();
        adapter.add("");
        Arrays.fill(selection, false);
    }

    public void setSelection(ArrayList<Item> select_itemslist) {
    }

    /**
     * Clears all ticks, then sets only the given index; an index outside the list leaves
     * everything cleared and the display empty.
     */
    public void setSelectionIndex(Integer selectindex) {
        for (int i = 0; i < selection.length; i++) {
            selection[i] = false;
        }
        for(int i=0; i<items.size(); i++) {
            if(i==selectindex) {
                selection[i] = true;
            }
        }
        adapter.clear();
        adapter.add(buildSelectedItemString());
    }

    /**
     * Adds a tick without clearing others, so calls for 0 and then 2 leave both ticked.
     */
    public void setSelectionMutipleIndex(Integer selectindex) {
        for(int i=0; i<items.size(); i++) {
            if(i==selectindex) {
                selection[i] = true;
            }
        }
        adapter.clear();
        adapter.add(buildSelectedItemString());
    }

    /**
     * With items A, B, C and A and C ticked this returns "A, C"; nothing ticked gives "".
     */
    private String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 0; i < items.size(); ++i) {
            if (selection[i]) {
                if (foundOne) {
                    sb.append(", ");
                }
                foundOne = true;

                sb.append(items.get(i).getName());
            }
        }
        return sb.toString();
    }

    /**
     * Returns ticked items in list order; the list is empty when nothing is ticked.
     */
    public ArrayList<Item> getSelectedItems() {
        ArrayList<Item> selecteditems=new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            if(selection[i]) {
                selecteditems.add(items.get(i));
            }
        }
        return selecteditems;
    }
}
