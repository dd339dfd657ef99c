/*
 * A mutable holder for one record of seventeen String values, with a public getter and setter for
 * each field and no other logic. Nothing is parsed, checked, converted or derived: amounts, dates
 * and codes are kept exactly as the caller passed them, so any numeric or date handling happens in
 * the code that fills or reads the object. Instances have no constructor arguments, so a caller
 * builds one empty and then fills it through the setters.
 */
package com.welvobex.BranchMbos;

public class BillSumGetSet {

    /**
     * Every field starts as null and stays null until its setter runs; a getter returns whatever
     * was last set, with no default, trimming or formatting.
     */
    private String _exch;
    private String _settl;
    private String _prod;
    private String _margDr;
    private String _margCr;
    /**
     * Amounts are stored as text, so "1,250.00" comes back as "1,250.00"; summing or comparing
     * them needs parsing by the caller.
     */
    private String _finalAmt;
    /**
     * Stored independently of _booktype; setting one never changes the other.
     */
    private String _bookTypeCode;
    private String _LegBal;
    private String _AccName;
    private String _AccCode;
    /**
     * _NetDebit, _NetCredit and _finalAmt are not derived from one another here; each holds only
     * what its own setter was given.
     */
    private String _NetDebit;
    private String _NetCredit;
    private String _branchCode;
    /**
     * Both dates are kept as the given String with no format check, so their order cannot be
     * compared here.
     */
    private String _billDate;
    private String _payDate;
    private String _booktype;
    private String _BillNum;


    public String get_bookTypeCode() {
        return _bookTypeCode;
    }

    public void set_bookTypeCode(String _bookTypeCode) {
        this._bookTypeCode = _bookTypeCode;
    }

    public String get_branchCode() {
        return _branchCode;
    }

    public void set_branchCode(String _branchCode) {
        this._branchCode = _branchCode;
    }

    public String get_billDate() {
        return _billDate;
    }

    public void set_billDate(String _billDate) {
        this._billDate = _billDate;
    }

    public String get_payDate() {
        return _payDate;
    }

    public void set_payDate(String _payDate) {
        this._payDate = _payDate;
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

    public String get_settl() {
        return _settl;
    }

    public void set_settl(String _settl) {
        this._settl = _settl;
    }

    public String get_prod() {
        return _prod;
    }

    public void set_prod(String _prod) {
        this._prod = _prod;
    }

    public String get_margDr() {
        return _margDr;
    }

    public void set_margDr(String _margDr) {
        this._margDr = _margDr;
    }

    public String get_margCr() {
        return _margCr;
    }

    public void set_margCr(String _margCr) {
        this._margCr = _margCr;
    }

    public String get_finalAmt() {
        return _finalAmt;
    }

    public void set_finalAmt(String _finalAmt) {
        this._finalAmt = _finalAmt;
    }

    public String get_LegBal() {
        return _LegBal;
    }

    public void set_LegBal(String _LegBal) {
        this._LegBal = _LegBal;
    }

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

    public String get_BillNum() {
        return _BillNum;
    }

    public void set_BillNum(String _BillNum) {
        this._BillNum = _BillNum;
    }
}
