/*
 * Holds an exchange name and five margin amounts as private Strings. They are exposed only through
 * get_/set_ accessors that store and return them unchanged.
 */
package com.welvobex.CustomAdapter;

public class RakExchDetails {

    private String _Exch;
    private String _VarMargin;
    private String _MTMMargin;
    private String _SpanMargin;
    private String _MVMMargin;
    /**
     * _TotalMargin is set separately and the class adds nothing up, so it keeps its last assigned
     * value even when the other margins change.
     */
    private String _TotalMargin;

    public String get_Exch() {
        return _Exch;
    }

    public void set_Exch(String _Exch) {
        this._Exch = _Exch;
    }

    public String get_VarMargin() {
        return _VarMargin;
    }

    public void set_VarMargin(String _VarMargin) {
        this._VarMargin = _VarMargin;
    }

    public String get_MTMMargin() {
        return _MTMMargin;
    }

    public void set_MTMMargin(String _MTMMargin) {
        this._MTMMargin = _MTMMargin;
    }

    public String get_SpanMargin() {
        return _SpanMargin;
    }

    public void set_SpanMargin(String _SpanMargin) {
        this._SpanMargin = _SpanMargin;
    }

    public String get_MVMMargin() {
        return _MVMMargin;
    }

    public void set_MVMMargin(String _MVMMargin) {
        this._MVMMargin = _MVMMargin;
    }

    public String get_TotalMargin() {
        return _TotalMargin;
    }

    public void set_TotalMargin(String _TotalMargin) {
        this._TotalMargin = _TotalMargin;
    }
}
