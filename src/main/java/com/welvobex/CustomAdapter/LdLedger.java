/*
 * Holds one ledger entry as text: transaction and entry dates, settlement, voucher, narration,
 * exchange, branch, book type and its name, product, bank code, and credit, debit and balance
 * amounts. Each getter returns the stored String and each setter replaces it, and anything never
 * set reads as null.
 */
package com.welvobex.CustomAdapter;

public class LdLedger {
    private String _tranDate;
    /**
     * _date is separate from _tranDate. setDate and getDate use _date, while set_tranDate and
     * get_tranDate use _tranDate, so setting one leaves the other unchanged.
     */
    private String _date;
    private String _settlement;
    private String _voucher;
    private String _narrn;
    private String _exch;
    private String _branchCode;
    private String _booktypeName;
    private String _productCode;
    private String _bookType;
    /**
     * _CrBal and _DrBal are public, so code can assign them directly as well as through setCrBal
     * and setDrBal; both routes write the same field.
     */
    public String _CrBal;
    public String _DrBal;
    private String _DrCrBal;
    private String _balnc;
    private String _banckCode;

    public String get_booktypeName() {
        return _booktypeName;
    }

    public void set_booktypeName(String _booktypeName) {
        this._booktypeName = _booktypeName;
    }

    public String get_branchCode() {
        return _branchCode;
    }

    public void set_branchCode(String _branchCode) {
        this._branchCode = _branchCode;
    }

    public String get_productCode() {
        return _productCode;
    }

    public void set_productCode(String _productCode) {
        this._productCode = _productCode;
    }

    public String get_bookType() {
        return _bookType;
    }

    public void set_bookType(String _bookType) {
        this._bookType = _bookType;
    }

    public String get_tranDate() {
        return _tranDate;
    }

    public void set_tranDate(String _tranDate) {
        this._tranDate = _tranDate;
    }

    public String get_settlement() {
        return _settlement;
    }

    public void set_settlement(String _settlement) {
        this._settlement = _settlement;
    }

    public String getDate() {
        return _date;
    }

    public void setDate(String date) {
        this._date = date;
    }

    public String getVoucher() {
        return _voucher;
    }

    public void setVoucher(String voucher) {
        this._voucher = voucher;
    }

    public String getCrBal() {
        return _CrBal;
    }

    public void setCrBal(String CrBal) {
        this._CrBal =CrBal;
    }

    public String getDrBal() {
        return _DrBal;
    }

    public void setDrBal(String DrBal) {
        this._DrBal = DrBal;
    }

    /**
     * getBalance and setBalance read and write _balnc. The balance is stored as given, not
     * computed from the credit and debit values.
     */
    public String getBalance() {
        return _balnc;
    }

    public void setBalance(String Balance) {
        this._balnc = Balance;
    }

    public String getNarr() {
        return _narrn;
    }

    public void setNarr(String narration) {
        this._narrn = narration;
    }

    public String getExch() {
        return _exch;
    }

    public void setExch(String Exchange) {
        this._exch = Exchange;
    }

    public String getBankCode() {
        return _banckCode;
    }

    public void setBankCode(String BankCode) {
        this._banckCode = BankCode;
    }

}
