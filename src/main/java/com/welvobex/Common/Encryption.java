/*
 * Masks phone numbers, identifiers and email addresses with asterisks for display, and converts
 * date strings between SimpleDateFormat patterns. The methods keep no state and do not depend on
 * each other. Each date method returns its input unchanged when it is blank or cannot be parsed.
 */
package com.welvobex.Common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Encryption {

    /**
     * Keeps only the last four characters: "9876543210" becomes "******3210"; four or fewer
     * characters come back unchanged.
     */
    public String mobile(String inputnum) {
        StringBuilder input = new StringBuilder(inputnum);

        for (int i = 0; i < input.length() - 4; i++) {
            input.setCharAt(i, '*');
        }
        return input.toString();
    }

    /**
     * Keeps the first two and last four characters: "ABCDE1234F" becomes "AB****234F"; six or
     * fewer characters come back unchanged.
     */
    public String Pan(String inputpan) {
        StringBuilder input = new StringBuilder(inputpan);

        for (int i = 2; i < input.length() - 4; i++) {
            input.setCharAt(i, '*');
        }
        return input.toString();
    }

    public String Email(String inputemail) {
        StringBuilder input = new StringBuilder(inputemail);

        for (int i = 2; i < input.length(); i++) {
            if (input.charAt(i) == '@') {
                break;
            } else {
                input.setCharAt(i, '*');
            }
        }
        return input.toString();
    }

    /**
     * Turns a "yyyy-MM-dd'T'HH:mm:ss" timestamp into day/month/year and drops the time; a parse
     * failure returns the original untrimmed input, and a null input comes back as null because
     * the NullPointerException from trim is caught.
     */
    public String Date(String inputdate) {
        String input = inputdate;
        try {
            if (!input.trim().equals("")) {
                String strtdt = input.trim();
                final String OLD_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
                final String NEW_FORMAT = "dd/MM/yyyy";

                SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
                Date d = sdf.parse(strtdt);
                sdf.applyPattern(NEW_FORMAT);
                SimpleDateFormat sjy = new SimpleDateFormat(NEW_FORMAT);
                input = sjy.format(d);
            }
            return input;
        } catch (Exception e) {
            e.getMessage();
        }
        return input;
    }

    /**
     * Same flow with caller-supplied patterns; both sides use the default locale and time zone.
     */
    public String FormatDate(String inputdate, String currentoldformat, String newformat) {
        String input = inputdate;
        try {
            if (!input.trim().equals("")) {
                String strtdt = input.trim();
                final String OLD_FORMAT = currentoldformat;
                final String NEW_FORMAT = newformat;
                SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
                Date d = sdf.parse(strtdt);
                sdf.applyPattern(NEW_FORMAT);
                SimpleDateFormat sjy = new SimpleDateFormat(NEW_FORMAT);
                input = sjy.format(d);
            }
            return input;
        } catch (Exception e) {
            e.getMessage();
        }
        return input;
    }

    /**
     * Same as Date, but the output uses an abbreviated month name in the default locale.
     */
    public String NDate(String inputdate) {
        String input = inputdate;
        try {
            if (!input.trim().equals("")) {
                String strtdt = input.trim();
                final String OLD_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
                final String NEW_FORMAT = "dd-MMM-yyyy";

                SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
                Date d = sdf.parse(strtdt);
                sdf.applyPattern(NEW_FORMAT);
                SimpleDateFormat sjy = new SimpleDateFormat(NEW_FORMAT);
                input = sjy.format(d);
            }
            return input;
        } catch (Exception e) {
            e.getMessage();
        }
        return input;
    }
}
