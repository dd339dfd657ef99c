/*
 * Holds three string values, _Particular, _Rs1 and _Rs2, each set and read unchanged, with null as
 * the default; no parsing, formatting or totalling happens here.
 */
package com.welvobex.CustomAdapter;

public class PartGetSet {

    private String _Particular;
    private String _Rs1;
    private String _Rs2;

    public String get_Particular() {
        return _Particular;
    }

    public void set_Particular(String _Particular) {
        this._Particular = _Particular;
    }

    public String get_Rs1() {
        return _Rs1;
    }

    public void set_Rs1(String _Rs1) {
        this._Rs1 = _Rs1;
    }

    public String get_Rs2() {
        return _Rs2;
    }

    public void set_Rs2(String _Rs2) {
        this._Rs2 = _Rs2;
    }

}
