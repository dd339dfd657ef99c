/*
 * Holds a firm's name and number, _FinYrs text and a branch id as strings behind plain getters and
 * setters, none of which validate or convert values.
 */
package com.welvobex.CustomAdapter;

public class FirmGetset {
    private String _FirmName;
    private String _FirmNumber;
    /**
     * No field has a default; each stays null until its setter runs.
     */
    private String _FinYrs;
    private String _BranchId;

    public String get_FirmName() {
        return _FirmName;
    }

    public void set_FirmName(String _FirmName) {
        this._FirmName = _FirmName;
    }

    public String get_FirmNumber() {
        return _FirmNumber;
    }

    public void set_FirmNumber(String _FirmNumber) {
        this._FirmNumber = _FirmNumber;
    }

    public String get_FinYrs() {
        return _FinYrs;
    }

    public void set_FinYrs(String _FinYrs) {
        this._FinYrs = _FinYrs;
    }

    public String get_BranchId() {
        return _BranchId;
    }

    public void set_BranchId(String _BranchId) {
        this._BranchId = _BranchId;
    }
}
