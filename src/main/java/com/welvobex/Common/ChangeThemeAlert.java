/*
 * Lets the user set or reset a menu colour stored under the key "idName" in the "ColorPickerPref"
 * preferences. showColorPIckerDialog offers three choices: restore the default by clearing that
 * whole preferences file, open the colour picker, or cancel. colorPickerDialog opens the picker at
 * the stored colour and saves a new choice only when it is not white or one of the listed light
 * greys.
 */
package com.welvobex.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.welvobex.BranchMbos.R;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ChangeThemeAlert {
    Activity activity;
    /**
     * Same file name as the literal read in colorPickerDialog, so the default reset clears the
     * colour saved there.
     */
    public String MyPREFERENCES = "ColorPickerPref";
    /**
     * Picker's starting colour when none is stored. Once a stored colour is loaded it replaces
     * this value for the life of the object.
     */
    public Integer PicColor = 0xffffff00;
    public ChangeThemeAlert(Activity activity)
    {
        this.activity = activity;
    }
    public void showColorPIckerDialog()
    {
        AlertDialog al = new AlertDialog.Builder(activity).create();
        al.setTitle("Change Menus Theme");
        al.setIcon(R.drawable.ic_theme);
        al.setMessage("Personalize your phone with a different selection of themes. Please select or create a theme for all Menus.");
        al.setButton(AlertDialog.BUTTON_POSITIVE, "Default Theme", new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears every key in the file, not only "idName", and writes it asynchronously
                // with apply.
                activity.getSharedPreferences(MyPREFERENCES, activity.MODE_PRIVATE).edit().clear().apply();
                Toast.makeText(activity,"Default Theme have been set successfully.",Toast.LENGTH_LONG).show();
            }
        });
        al.setButton(AlertDialog.BUTTON_NEGATIVE, "Choose Colour", new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                colorPickerDialog();
            }
        });
        al.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        al.show();
    }
    public void colorPickerDialog()
    {
        SharedPreferences sp = activity.getSharedPreferences("ColorPickerPref",activity.MODE_PRIVATE);
        // 0 stands for no stored colour, so a colour whose ARGB value is exactly 0 is treated as
        // unset.
        int retrivedint=sp.getInt("idName",0);
        if(retrivedint!=0) {
            PicColor = retrivedint;
        }

        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(activity, PicColor,

                new AmbilWarnaDialog.OnAmbilWarnaListener() {


                    @Override

                    public void onOk(AmbilWarnaDialog dialog, int color) {

                        // toHexString gives eight digits for an opaque colour, and substring(2)
                        // drops the alpha byte: 0xff336699 becomes "ff336699", then "#336699".
                        String selectedColor = "#" + Integer.toHexString(color).substring(2);
                        // Light choices are refused with a toast and nothing is saved. The
                        // comparison is exact, so a grey just off these values is accepted.
                        if(selectedColor.equals("#ffffff") ||
                                selectedColor.equals("#fff") ||
                                selectedColor.equals("#f2f2f2") ||
                                selectedColor.equals("#e6e6e6") ||
                                selectedColor.equals("#d9d9d9") ||
                                selectedColor.equals("#cccccc"))
                        {
                            Toast.makeText(activity,"Please select darker theme variant",Toast.LENGTH_LONG).show();
                        }
                        else {
                            SharedPreferences sp = activity.getSharedPreferences(MyPREFERENCES, activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // Stores the full ARGB int, alpha included, rather than the hex string
                            // used for the check.
                            editor.putInt("idName", color);
                            editor.apply();
                            Toast.makeText(activity,"New Theme have been changed successfully.",Toast.LENGTH_LONG).show();
                        }
                    }


                    @Override

                    public void onCancel(AmbilWarnaDialog dialog) {
                        // cancel was selected by the user

                    }

                });


        colorPickerDialog.show();
    }
}
