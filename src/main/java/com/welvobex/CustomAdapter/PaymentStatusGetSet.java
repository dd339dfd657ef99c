/*
 * Holds nineteen string fields for one request row, each with a get_/set_ pair that stores and
 * returns the value unchanged, and no other logic. Amounts, dates and statuses all stay as text,
 * so comparing _amountRequested with _approvedCredit, or ordering rows by _requestDate or
 * _approvedDate, needs the caller to parse them. Nothing links the fields, so a row can carry an
 * approved date with no approver, or a _Status that disagrees with _realizationStatus; any such
 * rule lives in the code that fills the row.
 */
package com.welvobex.CustomAdapter;

public class PaymentStatusGetSet {

    private String _requestDate;
    private String _amountRequested;
    private String _voucherNo;
    private String _userNotes;
    private String _Status;
    private String _bankCode;
    private String _bankName;
    private String _modeTransfer;
    private String _acceptedMode;
    private String _bankAccNo;
    private String _ifscCode;
    private String _tokenNo;
    private String _realizationStatus;
    private String _entryDoneAt;
    private String _approvedCredit;
    private String _requestedBy;
    private String _approvedBy;
    private String _source;
    private String _approvedDate;

    /**
     * Accessor pairs are not in field-declaration order: _tokenNo is declared after _ifscCode but
     * its accessors come first, and _voucherNo's accessors follow _ifscCode's, so map columns by
     * name, not by position.
     */
    public String get_tokenNo() {
        return _tokenNo;
    }

    /**
     * Each setter's parameter shadows its field, so the this qualifier is required for the value
     * to reach the field.
     */
    public void set_tokenNo(String _tokenNo) {
        this._tokenNo = _tokenNo;
    }

    public String get_requestDate() {
        return _requestDate;
    }

    public void set_requestDate(String _requestDate) {
        this._requestDate = _requestDate;
    }

    public String get_amountRequested() {
        return _amountRequested;
    }

    public void set_amountRequested(String _amountRequested) {
        this._amountRequested = _amountRequested;
    }

    public String get_userNotes() {
        return _userNotes;
    }

    public void set_userNotes(String _userNotes) {
        this._userNotes = _userNotes;
    }

    public String get_Status() {
        return _Status;
    }

    public void set_Status(String _Status) {
        this._Status = _Status;
    }

    public String get_bankCode() {
        return _bankCode;
    }

    public void set_bankCode(String _bankCode) {
        this._bankCode = _bankCode;
    }

    public String get_bankName() {
        return _bankName;
    }

    public void set_bankName(String _bankName) {
        this._bankName = _bankName;
    }

    public String get_modeTransfer() {
        return _modeTransfer;
    }

    public void set_modeTransfer(String _modeTransfer) {
        this._modeTransfer = _modeTransfer;
    }

    public String get_acceptedMode() {
        return _acceptedMode;
    }

    public void set_acceptedMode(String _acceptedMode) {
        this._acceptedMode = _acceptedMode;
    }

    public String get_bankAccNo() {
        return _bankAccNo;
    }

    /**
     * _bankAccNo and _ifscCode are kept as plain strings with no format check, so leading zeros
     * are preserved and malformed input is stored as given.
     */
    public void set_bankAccNo(String _bankAccNo) {
        this._bankAccNo = _bankAccNo;
    }

    public String get_ifscCode() {
        return _ifscCode;
    }

    public void set_ifscCode(String _ifscCode) {
        this._ifscCode = _ifscCode;
    }

    public String get_voucherNo() {
        return _voucherNo;
    }

    public void set_voucherNo(String _voucherNo) {
        this._voucherNo = _voucherNo;
    }

    public String get_realizationStatus() {
        return _realizationStatus;
    }

    public void set_realizationStatus(String _realizationStatus) {
        this._realizationStatus = _realizationStatus;
    }

    public String get_entryDoneAt() {
        return _entryDoneAt;
    }

    public void set_entryDoneAt(String _entryDoneAt) {
        this._entryDoneAt = _entryDoneAt;
    }

    public String get_approvedCredit() {
        return _approvedCredit;
    }

    public void set_approvedCredit(String _approvedCredit) {
        this._approvedCredit = _approvedCredit;
    }

    public String get_approvedBy() {
        return _approvedBy;
    }

    public void set_approvedBy(String _approvedBy) {
        this._approvedBy = _approvedBy;
    }

    public String get_approvedDate() {
        return _approvedDate;
    }

    public void set_approvedDate(String _approvedDate) {
        this._approvedDate = _approvedDate;
    }

    /**
     * _requestedBy and _approvedBy are independent; nothing here stops them being equal or either
     * one being null.
     */
    public String get_requestedBy() {
        return _requestedBy;
    }

    public void set_requestedBy(String _requestedBy) {
        this._requestedBy = _requestedBy;
    }

    public String get_source() {
        return _source;
    }

    public void set_source(String _source) {
        this._source = _source;
    }
}
