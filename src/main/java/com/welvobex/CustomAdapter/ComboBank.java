/*
 * Carries four String values for one bank entry, each behind a plain getter and setter that store
 * and return the reference unchanged. Nothing is checked or derived, so a field that was never set
 * reads back as null, and setting one field leaves the other three untouched.
 */
package com.welvobex.CustomAdapter;

public class ComboBank {
    private String _strBankCode;
    private String _strBankname;
    private String _strBankacNo;
    private String _strBankIfsc;

    public String get_strBankCode() {
        return _strBankCode;
    }

    public void set_strBankCode(String _strBankCode) {
        this._strBankCode = _strBankCode;
    }

    public String get_strBankname() {
        return _strBankname;
    }

    public void set_strBankname(String _strBankname) {

        this._strBankname = _strBankname;
    }

    public String get_strBankacNo() {
        return _strBankacNo;
    }

    public void set_strBankacNo(String _strBankacNo) {
        this._strBankacNo = _strBankacNo;
    }

    public String get_strBankIfsc() {
        return _strBankIfsc;
    }

    public void set_strBankIfsc(String _strBankIfsc) {
        this._strBankIfsc = _strBankIfsc;
    }
}
