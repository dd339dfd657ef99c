/*
 * Holds one client's opening stock line for a scrip as text fields, each with a getter and setter
 * that store and return the given reference unchanged.
 */
package com.welvobex.CustomAdapter;

public class PoOpenValGetSet {
    private String _clientcode;
    private String _scripCode;
    private String _scripName;
    private String _openStk;
    private String _MktRate;
    /**
     * _secAmt is independent of _openStk and _MktRate. With "20" and "100" stored, get_secAmt()
     * stays null until a caller sets "2000" or another value.
     */
    private String _secAmt;

    /**
     * The constructor does nothing, so every field is null until its setter runs.
     */
    public PoOpenValGetSet() {
    }

    public String get_clientcode() {
        return _clientcode;
    }

    public void set_clientcode(String _clientcode) {
        this._clientcode = _clientcode;
    }

    public String get_scripCode() {
        return _scripCode;
    }

    public void set_scripCode(String _scripCode) {
        this._scripCode = _scripCode;
    }

    public String get_scripName() {
        return _scripName;
    }

    public void set_scripName(String _scripName) {
        this._scripName = _scripName;
    }

    public String get_openStk() {
        return _openStk;
    }

    public void set_openStk(String _openStk) {
        this._openStk = _openStk;
    }

    public String get_MktRate() {
        return _MktRate;
    }

    public void set_MktRate(String _MktRate) {
        this._MktRate = _MktRate;
    }

    public String get_secAmt() {
        return _secAmt;
    }

    public void set_secAmt(String _secAmt) {
        this._secAmt = _secAmt;
    }
}
