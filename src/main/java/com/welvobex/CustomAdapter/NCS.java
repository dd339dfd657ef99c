/*
 * Holds one record of twenty string fields, each with a getter that returns the stored value and a
 * setter that replaces it. A new instance has every field null, and setters store their argument
 * as given. Nothing here parses, formats or validates, so quantities, averages and values stay
 * text and any arithmetic or comparison is left to the caller. Without equals or hashCode, two
 * records holding the same strings are still different objects.
 */
package com.welvobex.CustomAdapter;

public class NCS {
    private String _productCode;
    private String _exch;
    private String _booktype;
    private String _settlement;
    private String _scrpCode;
    private String _netQty;
    private String _avg;
    private String _mktRt;
    private String _pLss;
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


    public String get_productCode() {
        return _productCode;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the
     * assignment reach the field; without it the parameter assigns to itself and the field stays
     * null.
     */
    public void set_productCode(String _productCode) {
        this._productCode = _productCode;
    }

    public String get_exch() {
        return _exch;
    }

    public void set_exch(String _exch) {
        this._exch = _exch;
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
     * Accessor names in this class use three spellings (get_productCode, getscrpCode, getNetQty),
     * so callers must match each one exactly.
     */
    public String getscrpCode() {
        return _scrpCode;
    }

    public void setscrpCode(String scripCode) {
        _scrpCode = scripCode;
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

    public String getMktRt() {
        return _mktRt;
    }

    public void setMktRt(String mktRt) {
        _mktRt = mktRt;
    }

    /**
     * The field _pLss is reachable only through getProLoss and setProLoss, so searches by field
     * name will not find its callers.
     */
    public String getProLoss() {
        return _pLss;
    }

    public void setProLoss(String proLss) {
        _pLss = proLss;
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
     * The field name is a legal Java identifier only because of its leading underscore; the
     * parameters WL52 and WH52 put the digits last because an identifier cannot start with a
     * digit.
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


    /**
     * The C in getCShortScript and setCShortScript is not in the field name _shortScript, so trace
     * callers by the accessor name.
     */
    public String getCShortScript() {
        return _shortScript;
    }

    public void setCShortScript(String shortScript) {
        _shortScript = shortScript;
    }
}
