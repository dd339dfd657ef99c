/*
 * Holds one row of scrip, quantity, rate, amount, depository and date details as text, each behind
 * a getter and setter that store and return the given reference unchanged.
 */
package com.welvobex.CustomAdapter;

public class PoDirectDivGetSet {
    private String _ScripCode;
    private String _ScripName;
    private String _Quantity;
    private String _Rate;
    /**
     * _Amt is not derived from _Quantity and _Rate. After set_Quantity("10") and set_Rate("25"),
     * get_Amt() stays null until a caller stores "250" or another value.
     */
    private String _Amt;
    private String _DpID;
    private String _DPName;
    /**
     * _Date is plain text with no parsing or format check, so any string, empty included, is kept
     * as given.
     */
    private String _Date;

    public PoDirectDivGetSet() {
    }

    public String get_ScripCode() {
        return _ScripCode;
    }

    public void set_ScripCode(String _ScripCode) {
        this._ScripCode = _ScripCode;
    }

    public String get_ScripName() {
        return _ScripName;
    }

    public void set_ScripName(String _ScripName) {
        this._ScripName = _ScripName;
    }

    public String get_Quantity() {
        return _Quantity;
    }

    public void set_Quantity(String _Quantity) {
        this._Quantity = _Quantity;
    }

    public String get_Rate() {
        return _Rate;
    }

    public void set_Rate(String _Rate) {
        this._Rate = _Rate;
    }

    public String get_Amt() {
        return _Amt;
    }

    public void set_Amt(String _Amt) {
        this._Amt = _Amt;
    }

    public String get_DpID() {
        return _DpID;
    }

    public void set_DpID(String _DpID) {
        this._DpID = _DpID;
    }

    public String get_DPName() {
        return _DPName;
    }

    public void set_DPName(String _DPName) {
        this._DPName = _DPName;
    }

    public String get_Date() {
        return _Date;
    }

    public void set_Date(String _Date) {
        this._Date = _Date;
    }
}
