/*
 * Holds one scrip row: code, name, quantity, market rate, stock value, sector name and sector
 * percentage. These are private Strings reached only through get_/set_ accessors that pass values
 * through unchanged.
 */
package com.welvobex.CustomAdapter;

public class PoScripAlGetSet {

    private String _ScripCode;
    private String _ScripName;
    /**
     * Quantity, rate, value and percentage are all text. The class does not derive _StockVal from
     * _Quantity and _MktRate, so each must be set on its own.
     */
    private String _Quantity;
    private String _MktRate;
    private String _StockVal;
    private String _SectorName;
    private String _SectorPer;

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

    public String get_MktRate() {
        return _MktRate;
    }

    public void set_MktRate(String _MktRate) {
        this._MktRate = _MktRate;
    }

    public String get_StockVal() {
        return _StockVal;
    }

    public void set_StockVal(String _StockVal) {
        this._StockVal = _StockVal;
    }

    public String get_SectorName() {
        return _SectorName;
    }

    public void set_SectorName(String _SectorName) {
        this._SectorName = _SectorName;
    }

    public String get_SectorPer() {
        return _SectorPer;
    }

    public void set_SectorPer(String _SectorPer) {
        this._SectorPer = _SectorPer;
    }
}
