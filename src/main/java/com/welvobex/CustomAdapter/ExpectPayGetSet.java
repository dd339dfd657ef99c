/*
 * Carries one account's figures as strings: account code and name, branch, net credit and debit, a
 * ledger balance, and fields named after codes such as _bse, _nsec and _mcx. Each field has a
 * plain getter and setter with no parsing, checks or defaults, so every value is null until set
 * and is stored exactly as given.
 */
package com.welvobex.CustomAdapter;

public class ExpectPayGetSet {
    /**
     * Every field is a String, so amounts keep whatever text format the source supplied, and
     * callers must parse them if they need numbers.
     */
    private String _AccCode;
    private String _AccName;
    private String _NetCredit;
    private String _NetDebit;
    private String _BranchCode;
    /**
     * Each field from _bse to _nsem has a get_ and set_ pair below, named exactly after the field.
     */
    private String _bse;
    private String _bsec;
    private String _bsef;
    private String _bsem;
    private String _mcx;
    private String _mcxc;
    private String _ncdx;
    private String _nse;
    private String _nsec;
    private String _nsef;
    private String _nsel;
    private String _nsem;
    /**
     * _ledgerBa0lance keeps this spelling, with a zero, in its field, getter and setter, so
     * callers must use that exact name.
     */
    private String _ledgerBa0lance;

    public String get_ledgerBa0lance() {
        return _ledgerBa0lance;
    }

    public void set_ledgerBa0lance(String _ledgerBa0lance) {
        this._ledgerBa0lance = _ledgerBa0lance;
    }



    /**
     * Getters return the stored reference directly, and setters overwrite it without checking for
     * null or blank text.
     */
    public String get_AccName() {
        return _AccName;
    }

    public void set_AccName(String _AccName) {
        this._AccName = _AccName;
    }

    public String get_AccCode() {
        return _AccCode;
    }

    public void set_AccCode(String _AccCode) {
        this._AccCode = _AccCode;
    }

    public String get_NetDebit() {
        return _NetDebit;
    }

    public void set_NetDebit(String _NetDebit) {
        this._NetDebit = _NetDebit;
    }

    public String get_NetCredit() {
        return _NetCredit;
    }

    public void set_NetCredit(String _NetCredit) {
        this._NetCredit = _NetCredit;
    }

    public String get_BranchCode() {
        return _BranchCode;
    }

    public void set_BranchCode(String _BranchCode) {
        this._BranchCode = _BranchCode;
    }

    public String get_bse() {
        return _bse;
    }

    public void set_bse(String _bse) {
        this._bse = _bse;
    }

    public String get_bsec() {
        return _bsec;
    }

    public void set_bsec(String _bsec) {
        this._bsec = _bsec;
    }

    public String get_bsef() {
        return _bsef;
    }

    public void set_bsef(String _bsef) {
        this._bsef = _bsef;
    }

    public String get_bsem() {
        return _bsem;
    }

    public void set_bsem(String _bsem) {
        this._bsem = _bsem;
    }

    public String get_mcx() {
        return _mcx;
    }

    public void set_mcx(String _mcx) {
        this._mcx = _mcx;
    }

    public String get_mcxc() {
        return _mcxc;
    }

    public void set_mcxc(String _mcxc) {
        this._mcxc = _mcxc;
    }

    public String get_ncdx() {
        return _ncdx;
    }

    public void set_ncdx(String _ncdx) {
        this._ncdx = _ncdx;
    }

    public String get_nse() {
        return _nse;
    }

    public void set_nse(String _nse) {
        this._nse = _nse;
    }

    public String get_nsec() {
        return _nsec;
    }

    public void set_nsec(String _nsec) {
        this._nsec = _nsec;
    }

    public String get_nsef() {
        return _nsef;
    }

    public void set_nsef(String _nsef) {
        this._nsef = _nsef;
    }

    public String get_nsel() {
        return _nsel;
    }

    public void set_nsel(String _nsel) {
        this._nsel = _nsel;
    }

    public String get_nsem() {
        return _nsem;
    }

    public void set_nsem(String _nsem) {
        this._nsem = _nsem;
    }
}
