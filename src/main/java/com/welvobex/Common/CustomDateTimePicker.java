/*
 * Builds one dialog holding a date picker, a time picker and Set and Cancel buttons, and reports
 * the user's choice through ICustomDateTimeListener. The constructor wires every listener once,
 * and showDialog shows that same dialog again each time it is called. Set reads both pickers into
 * one Calendar and hands the listener that instant broken into parts. Both buttons dismiss the
 * dialog before calling back. convertDate and pad are static text helpers that need no dialog.
 */
package com.welvobex.Common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.welvobex.BranchMbos.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time picker dialog. Constants.dateChnaged is set when the user moves the time, so the
 * caller can tell a picked time from a date-only pick.
 */
public class CustomDateTimePicker {

    public interface ICustomDateTimeListener {
        /**
         * monthNumber comes from Calendar.MONTH, so it starts at zero (March arrives as 2), while
         * date is the day of the month starting at one.
         */
        void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year,
                   String monthFullName, String monthShortName, int monthNumber, int date,
                   String weekDayFullName, String weekDayShortName, int hour24, int hour12,
                   int min, int sec, String AM_PM);

        void onCancel();
    }

    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final ICustomDateTimeListener iCustomDateTimeListener;

    public CustomDateTimePicker(Activity activity, ICustomDateTimeListener customDateTimeListener) {
        iCustomDateTimeListener = customDateTimeListener;
        dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_date_time_picker);
        datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        Button btnSet = (Button) dialog.findViewById(R.id.btnSetDateTime);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancelDateTime);

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                Constants.dateChnaged = true;
            }
        });
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                // Seconds are zeroed here and milliseconds on the next line, so the Calendar holds
                // exactly the picked minute and nothing left over from getInstance().
                cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                cal.set(Calendar.MILLISECOND, 0);
                int hour24 = cal.get(Calendar.HOUR_OF_DAY);
                // Calendar.HOUR is 0 for both midnight and noon, and that 0 is reported as 12. For
                // example, 00:30 gives hour24 0, hour12 12 and AM, and 12:15 gives 12, 12 and PM.
                int hour12 = cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR);
                dialog.dismiss();
                iCustomDateTimeListener.onSet(dialog, cal, cal.getTime(), cal.get(Calendar.YEAR),
                        new SimpleDateFormat("MMMM", Locale.getDefault()).format(cal.getTime()),
                        new SimpleDateFormat("MMM", Locale.getDefault()).format(cal.getTime()),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                        new SimpleDateFormat("EEEE", Locale.getDefault()).format(cal.getTime()),
                        new SimpleDateFormat("EEE", Locale.getDefault()).format(cal.getTime()),
                        hour24, hour12, cal.get(Calendar.MINUTE), 0, hour24 < 12 ? "AM" : "PM");
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                iCustomDateTimeListener.onCancel();
            }
        });
    }

    public void set24HourFormat(boolean is24HourFormat) {
        timePicker.setIs24HourView(is24HourFormat);
    }

    public void showDialog() {
        // Cleared on every opening, so after Set a true value means the time picker was moved
        // during this showing.
        Constants.dateChnaged = false;
        dialog.show();
    }

    /**
     * Reformats a date text, e.g. convertDate("2024-3-5", "yyyy-MM-dd", "dd/MM/yyyy") gives
     * "05/03/2024". A text that does not parse is returned as given.
     */
    public static String convertDate(String date, String fromFormat, String toFormat) {
        try {
            // Parsing starts at the beginning of the text with the default lenient setting, so an
            // out-of-range field rolls over: 2024-13-05 read as yyyy-MM-dd becomes 2025-01-05. A
            // null date or a bad pattern also lands in the catch below.
            return new SimpleDateFormat(toFormat, Locale.getDefault())
                    .format(new SimpleDateFormat(fromFormat, Locale.getDefault()).parse(date));
        } catch (Exception e) {
            e.getMessage();
            return date;
        }
    }

    public static String pad(int integerToPad) {
        // Only 0 to 9 get a leading zero: pad(7) gives 07 and pad(12) gives 12. Negatives come
        // back unpadded, so pad(-3) gives -3.
        if (integerToPad >= 10 || integerToPad < 0) {
            return String.valueOf(integerToPad);
        }
        return "0" + integerToPad;
    }
}
