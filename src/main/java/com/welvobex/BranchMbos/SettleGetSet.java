/*
 * Holds three string values, a date, a _vallan value and a record number, each with a getter and
 * setter; all three start null.
 */
package com.welvobex.BranchMbos;

public class SettleGetSet {
    private String _date;
    private String _vallan;
    private String _recno;

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public String get_vallan() {
        return _vallan;
    }

    public void set_vallan(String _vallan) {
        this._vallan = _vallan;
    }

    public String get_recno() {
        return _recno;
    }

    public void set_recno(String _recno) {
        this._recno = _recno;
    }
}
