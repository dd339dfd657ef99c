/*
 * Holds six private String values: sector name, stock value and percentage, a description, and two
 * DrCr amounts. Each is read and written only through its get_/set_ accessor, with no conversion.
 */
package com.welvobex.CustomAdapter;

public class PortGetSet {

    private String _SectorName;
    private String _StockVal;
    private String _StockPert;
    private String _Description;
    /**
     * _TotalDrCr is stored apart from _AmtDrCr, and no totalling happens here, so changing
     * _AmtDrCr leaves _TotalDrCr as it was.
     */
    private String _AmtDrCr;
    private String _TotalDrCr;

    public String get_SectorName() {
        return _SectorName;
    }

    public void set_SectorName(String _SectorName) {
        this._SectorName = _SectorName;
    }

    public String get_StockVal() {
        return _StockVal;
    }

    public void set_StockVal(String _StockVal) {
        this._StockVal = _StockVal;
    }

    public String get_StockPert() {
        return _StockPert;
    }

    public void set_StockPert(String _StockPert) {
        this._StockPert = _StockPert;
    }

    public String get_Description() {
        return _Description;
    }

    public void set_Description(String _Description) {
        this._Description = _Description;
    }

    public String get_AmtDrCr() {
        return _AmtDrCr;
    }

    public void set_AmtDrCr(String _AmtDrCr) {
        this._AmtDrCr = _AmtDrCr;
    }

    public String get_TotalDrCr() {
        return _TotalDrCr;
    }

    public void set_TotalDrCr(String _TotalDrCr) {
        this._TotalDrCr = _TotalDrCr;
    }
}
