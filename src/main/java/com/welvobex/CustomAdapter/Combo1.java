/*
 * Pairs two String values, both null until set: the exchange value is written with setExch and
 * read with getExc, and the other with set_strDpId and get_strDpId.
 */
package com.welvobex.CustomAdapter;

public class Combo1 {
    private String _strExch;
    private String _strDpId;

    public  String getExc() {
        return _strExch;
    }

    public void setExch(String _strExch) {
        this._strExch = _strExch;
    }

    public String get_strDpId() {
        return _strDpId;
    }

    public void set_strDpId(String _strDpId) {
        this._strDpId = _strDpId;
    }
}
