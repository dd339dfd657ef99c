/*
 * Holds two String values, each behind a getter and setter that store and return the reference as
 * given, and each null until it is set.
 */
package com.welvobex.CustomAdapter;

public class CommFinYearGetSet {
    private String _dates;
    private String _finyears;

    public String get_dates() {
        return _dates;
    }

    public void set_dates(String _dates) {
        this._dates = _dates;
    }

    public String get_finyears() {
        return _finyears;
    }

    public void set_finyears(String _finyears) {
        this._finyears = _finyears;
    }
}
