/*
 * Holds one row of text values for an exchange and segment, with a description, a percentage and
 * min and max bounds, each behind a plain getter and setter with no checks.
 */
package com.welvobex.CustomAdapter;

public class ExtraDetGetset {
    private String _Exch;
    private String _Segment;
    private String _Description;
    /**
     * The percentage, min and max are kept as text; nothing here parses them or checks that min
     * does not exceed max.
     */
    private String _percentage;
    private String _min;
    private String _max;

    public String get_Exch() {
        return _Exch;
    }

    public void set_Exch(String _Exch) {
        this._Exch = _Exch;
    }

    public String get_Segment() {
        return _Segment;
    }

    public void set_Segment(String _Segment) {
        this._Segment = _Segment;
    }

    public String get_Description() {
        return _Description;
    }

    public void set_Description(String _Description) {
        this._Description = _Description;
    }

    public String get_percentage() {
        return _percentage;
    }

    public void set_percentage(String _percentage) {
        this._percentage = _percentage;
    }

    public String get_min() {
        return _min;
    }

    public void set_min(String _min) {
        this._min = _min;
    }

    public String get_max() {
        return _max;
    }

    public void set_max(String _max) {
        this._max = _max;
    }
}
