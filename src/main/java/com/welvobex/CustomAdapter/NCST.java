/*
 * Holds twelve string fields for a single row, each with a plain get_/set_ pair named after its
 * field. A new instance starts with every field null, and nothing here checks or converts what is
 * stored, so price, rate, quantity and amount values stay as text.
 */
package com.welvobex.CustomAdapter;

public class NCST {
    private String _price;
    private String _ot;
    private String _expDt;
    private String _scrpCode;
    private String _scripName;
    /**
     * _Qty and _Amt are capitalised after the underscore, unlike the other fields, so their
     * accessors are get_Qty and get_Amt.
     */
    private String _Qty;
    private String _orderNo;
    private String _tradeNo;
    private String _time;
    private String _marketRate;
    private String _netRate;
    private String _Amt;

    public String get_price() {
        return _price;
    }

    /**
     * Every setter in this class gives its parameter the field's name, so the this qualifier is
     * required; without it the field would stay null.
     */
    public void set_price(String _price) {
        this._price = _price;
    }

    public String get_ot() {
        return _ot;
    }

    public void set_ot(String _ot) {
        this._ot = _ot;
    }

    public String get_expDt() {
        return _expDt;
    }

    public void set_expDt(String _expDt) {
        this._expDt = _expDt;
    }

    public String get_scrpCode() {
        return _scrpCode;
    }

    public void set_scrpCode(String _scrpCode) {
        this._scrpCode = _scrpCode;
    }

    public String get_scripName() {
        return _scripName;
    }

    public void set_scripName(String _scripName) {
        this._scripName = _scripName;
    }

    public String get_Qty() {
        return _Qty;
    }

    public void set_Qty(String _Qty) {
        this._Qty = _Qty;
    }

    public String get_orderNo() {
        return _orderNo;
    }

    public void set_orderNo(String _orderNo) {
        this._orderNo = _orderNo;
    }

    public String get_tradeNo() {
        return _tradeNo;
    }

    public void set_tradeNo(String _tradeNo) {
        this._tradeNo = _tradeNo;
    }

    public String get_time() {
        return _time;
    }

    public void set_time(String _time) {
        this._time = _time;
    }

    public String get_marketRate() {
        return _marketRate;
    }

    public void set_marketRate(String _marketRate) {
        this._marketRate = _marketRate;
    }

    public String get_netRate() {
        return _netRate;
    }

    public void set_netRate(String _netRate) {
        this._netRate = _netRate;
    }

    public String get_Amt() {
        return _Amt;
    }

    public void set_Amt(String _Amt) {
        this._Amt = _Amt;
    }
}
