/*
 * items and selection are parallel arrays: selection[i] says whether items[i] is checked, and
 * setItems replaces both together. performClick opens an AlertDialog over them instead of the
 * spinner's own dropdown. Each check in that dialog updates selection through onClick. After every
 * change showSelected rebuilds the adapter so it holds just one joined label.
 */
package com.welvobex.Common;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.welvobex.BranchMbos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner that opens a multi-choice list of labels and shows the chosen ones, comma separated,
 * as its single row. Same shape as MultiGetset, over plain strings.
 */
public class MultiSelectionSpinner extends AppCompatSpinner implements
        DialogInterface.OnMultiChoiceClickListener {

    List<String> items = new ArrayList<String>();
    boolean[] selection = new boolean[0];
    ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context) {
        super(context);
        adapter = new ArrayAdapter<String>(context, R.layout.spinner_item);
        super.setAdapter(adapter);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<String>(context, R.layout.spinner_item);
        super.setAdapter(adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Ignores a dialog index that lies beyond the current selection array.
        if (which < selection.length) {
            selection[which] = isChecked;
            showSelected();
        }
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Passing selection itself makes the dialog open with the current checks. OK has no
        // listener and only closes the dialog.
        builder.setMultiChoiceItems(items.toArray(new String[0]), selection, this);
        builder.setPositiveButton("OK", null);
        builder.show();
        return true;
    }

    public void setItems(ArrayList<String> itemList) {
        items = itemList;
        selection = new boolean[items.size()];
        showSelected();
    }

    /**
     * Must follow setItems, since it walks items using the selection array sized there. Names in
     * selectList that are not in items are ignored, and items not listed become unchecked.
     */
    public void setSelection(ArrayList<String> selectList) {
        for (int i = 0; i < items.size(); i++) {
            selection[i] = selectList.contains(items.get(i));
        }
        showSelected();
    }

    public ArrayList<String> getSelectedItems() {
        ArrayList<String> selected = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            if (selection[i]) {
                selected.add(items.get(i));
            }
        }
        return selected;
    }

    /**
     * Labels keep item order, not click order. With items A, B, C and A and C checked the row
     * reads A, C, and with nothing checked the single row is empty text.
     */
    private void showSelected() {
        StringBuilder sb = new StringBuilder();
        for (String s : getSelectedItems()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(s);
        }
        adapter.clear();
        adapter.add(sb.toString());
    }
}
