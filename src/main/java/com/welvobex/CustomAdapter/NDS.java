/*
 * Holds one record of twenty-four string fields, each read and written through a plain getter and
 * setter with no checks or conversion, and null until set. It shares most fields with NCS in the
 * same package, but it has no _mktRt and adds _price, _ot, _bfQty, _bfVal and _Market. Its
 * exchange field is _Exch, with accessors get_Exch and set_Exch rather than get_exch. Code that
 * copies values between the two classes has to map these names by hand.
 */
package com.welvobex.CustomAdapter;

public class NDS {
    private String _productCode;
    private String _Exch;
    private String _booktype;
    private String _settlement;
    private String _scrpCode;
    private String _price;
    private String _ot;
    private String _netQty;
    private String _avg;
    private String _pLss;
    private String _bfQty;
    private String _bfVal;
    private String _purQty;
    private String _saleQty;
    private String _purAvg;
    private String _saleAvg;
    private String _purVal;
    private String _saleVal;
    private String _netVal;
    private String _mktVal;
    private String _52WL;
    private String _52WH;
    private String _shortScript;
    private String _Market;


    public String get_productCode() {
        return _productCode;
    }

    /**
     * The parameter shadows the field, so the this qualifier is what writes the field rather than
     * the parameter.
     */
    public void set_productCode(String _productCode) {
        this._productCode = _productCode;
    }

    public String get_Exch() {
        return _Exch;
    }

    public void set_Exch(String _Exch) {
        this._Exch = _Exch;
    }

    public String get_booktype() {
        return _booktype;
    }

    public void set_booktype(String _booktype) {
        this._booktype = _booktype;
    }

    public String get_settlement() {
        return _settlement;
    }

    public void set_settlement(String _settlement) {
        this._settlement = _settlement;
    }

    /**
     * getscrpCode and setscrpCode keep the lower-case s after get and set, the same spelling NCS
     * uses, so code handling both classes can call them the same way.
     */
    public String getscrpCode() {
        return _scrpCode;
    }

    public void setscrpCode(String scripCode) {
        _scrpCode = scripCode;
    }

    public String getPrice() {
        return _price;
    }

    public void setPrice(String price) {
        _price = price;
    }

    public String getOt() {
        return _ot;
    }

    public void setOt(String ot) {
        _ot = ot;
    }

    public String getNetQty() {
        return _netQty;
    }

    public void setNetQty(String netQty) {
        _netQty = netQty;
    }

    public String getAvg() {
        return _avg;
    }

    public void setAvg(String avg) {
        _avg = avg;
    }

    /**
     * The _pLss field is reached through getProLoss and setProLoss, not under its own name.
     */
    public String getProLoss() {
        return _pLss;
    }

    public void setProLoss(String proLss) {
        _pLss = proLss;
    }

    /**
     * The BF accessors are upper case (getBFQty, getBFVal) while their fields are _bfQty and
     * _bfVal.
     */
    public String getBFQty() {
        return _bfQty;
    }

    public void setBFQty(String bfQty) {
        _bfQty = bfQty;
    }

    public String getBFVal() {
        return _bfVal;
    }

    public void setBFVal(String bfVal) {
        _bfVal = bfVal;
    }

    public String getPurQty() {
        return _purQty;
    }

    public void setPurQty(String purQty) {
        _purQty = purQty;
    }

    public String getSaleQty() {
        return _saleQty;
    }

    public void setSaleQty(String saleQty) {
        _saleQty = saleQty;
    }

    public String getPurAvg() {
        return _purAvg;
    }

    public void setPurAvg(String purAvg) {
        _purAvg = purAvg;
    }

    public String getSaleAvg() {
        return _saleAvg;
    }

    public void setSaleAvg(String saleAvg) {
        _saleAvg = saleAvg;
    }

    public String getPurVal() {
        return _purVal;
    }

    public void setPurVal(String purVal) {
        _purVal = purVal;
    }

    public String getSaleVal() {
        return _saleVal;
    }

    public void setSaleVal(String saleVal) {
        _saleVal = saleVal;
    }

    public String getNetVal() {
        return _netVal;
    }

    public void setNetVal(String netVal) {
        _netVal = netVal;
    }

    public String getMktVal() {
        return _mktVal;
    }

    public void setMktVal(String mktVal) {
        _mktVal = mktVal;
    }

    /**
     * A leading underscore lets the field name include leading digits; the parameters are WL52 and
     * WH52 because a Java identifier cannot start with a digit.
     */
    public String get52WL() {
        return _52WL;
    }

    public void set52WL(String WL52) {
        _52WL = WL52;
    }

    public String get52WH() {
        return _52WH;
    }

    public void set52WH(String WH52) {
        this._52WH = WH52;
    }


    public String getCShortScript() {
        return _shortScript;
    }

    public void setCShortScript(String shortScript) {
        _shortScript = shortScript;
    }

    public String getMarket() {
        return _Market;
    }

    /**
     * The parameter name market differs from the field _Market, so no this qualifier is needed.
     */
    public void setMarket(String market) {
        _Market = market;
    }
}
