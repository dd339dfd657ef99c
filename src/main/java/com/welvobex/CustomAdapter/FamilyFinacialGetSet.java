/*
 * Holds a client's code, name, a description and balance figures as plain strings behind getters
 * and setters, with no parsing or checks.
 */
package com.welvobex.CustomAdapter;

public class FamilyFinacialGetSet {
    private String _clientcode;
    private String _clientname;
    private String _description;
    private String _balance;
    /**
     * _finalBal and _balance are separate values; nothing here derives one from the other.
     */
    private String _finalBal;
    private String _productCode;

    public String get_productCode() {
        return _productCode;
    }

    public void set_productCode(String _productCode) {
        this._productCode = _productCode;
    }

    public String get_finalBal() {
        return _finalBal;
    }

    public void set_finalBal(String _finalBal) {
        this._finalBal = _finalBal;
    }

    /**
     * Accessors for the lower-case fields use capitalised names, such as get_Clientcode for
     * _clientcode, so callers must match that casing.
     */
    public String get_Clientcode() {
        return _clientcode;
    }

    public void set_Clientcode(String _clientcode) {
        this._clientcode = _clientcode;
    }

    public String get_Clientname() {
        return _clientname;
    }

    public void set_Clientname(String _clientname) {
        this._clientname = _clientname;
    }

    public String get_Description() {
        return _description;
    }

    public void set_Description(String _description) {
        this._description = _description;
    }

    public String get_Balance() {
        return _balance;
    }

    public void set_Balance(String _balance) {
        this._balance = _balance;
    }
}
