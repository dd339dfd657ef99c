package com.welvobex.Common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount field hold digits with at most one point and two decimals, e.g. "1250.75".
 */
public class DecimalFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0,2})?")) {
            return null;
        }
        return "";
    }
}
