/*
 * Holds one record's identifiers and payment details as strings, from a book number and exchange
 * through cheque, pay mode and purpose to a voucher date and branch code. Every accessor stores or
 * returns the value unchanged, so fields stay null until set.
 */
package com.welvobex.CustomAdapter;

public class FinBoxDetailsGetset {
 private String _Bnumber;
    private String _Exch;
    private String _BookType;
    /**
     * _settelment keeps this spelling in its accessors too, so callers must use get_settelment and
     * set_settelment.
     */
    private String _settelment;
    private String _product;
    private String _cashBank;
    private String _cheque;
    private String _paymode;
    private String _purpose;
    /**
     * The voucher date is kept as text with no parsing, so its format is whatever the caller
     * stored.
     */
    private String _voucherDate;

    /**
     * _branchCode has no default and stays null until set_branchCode runs.
     */
    private String _branchCode;

    public String get_Bnumber() {
        return _Bnumber;
    }

    public void set_Bnumber(String _Bnumber) {
        this._Bnumber = _Bnumber;
    }

    public String get_voucherDate() {
        return _voucherDate;
    }

    public void set_voucherDate(String _voucherDate) {
        this._voucherDate = _voucherDate;
    }

    public String get_branchCode() {
        return _branchCode;
    }

    public void set_branchCode(String _branchCode) {
        this._branchCode = _branchCode;
    }

    public String get_Exch() {
        return _Exch;
    }

    public void set_Exch(String _Exch) {
        this._Exch = _Exch;
    }

    public String get_BookType() {
        return _BookType;
    }

    public void set_BookType(String _BookType) {
        this._BookType = _BookType;
    }

    public String get_settelment() {
        return _settelment;
    }

    public void set_settelment(String _settelment) {
        this._settelment = _settelment;
    }

    public String get_product() {
        return _product;
    }

    public void set_product(String _product) {
        this._product = _product;
    }

    public String get_cashBank() {
        return _cashBank;
    }

    public void set_cashBank(String _cashBank) {
        this._cashBank = _cashBank;
    }

    public String get_cheque() {
        return _cheque;
    }

    public void set_cheque(String _cheque) {
        this._cheque = _cheque;
    }

    public String get_paymode() {
        return _paymode;
    }

    public void set_paymode(String _paymode) {
        this._paymode = _paymode;
    }

    public String get_purpose() {
        return _purpose;
    }

    public void set_purpose(String _purpose) {
        this._purpose = _purpose;
    }
}
