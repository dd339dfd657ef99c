/*
 * Holds one client limit request as text: client code and name, the requested, passed and approved
 * limits along with who requested, passed and approved, the branch, notes, token number, request
 * time, VIP grade, aging and limit type. It is a mutable bean with a default constructor and a
 * plain getter and setter for each private field, and unset fields read as null.
 */
package com.welvobex.CustomAdapter;

public class LimitTab2GetSet {

    private String _clientCode;
    private String  _clientName;
    /**
     * The requested, passed and approved limits are three independent strings. Nothing here
     * requires them to be set in that order or checks that one lies within another.
     */
    private String _limitReq;
    private String _passedLimit;
    private String _approvLimit;
    private String _branchCode;
    private String _limitNotes;
    /**
     * _tokenNo is text, so leading zeros are kept; for example, "007" stays "007".
     */
    private String _tokenNo;
    private String _reqTime;
    /**
     * _reqBy, _passedBy and _approveBy are not checked against each other, so the same value can
     * appear in more than one of them.
     */
    private String _reqBy;
    private String _passedBy;
    private String _approveBy;
    private String _vipGrade;
    /**
     * _aging is stored as given and is not computed from _reqTime, so the two can disagree.
     */
    private String _aging;
    private String _limitType;

    public String get_clientCode() {
        return _clientCode;
    }

    public void set_clientCode(String _clientCode) {
        this._clientCode = _clientCode;
    }

    public String get_clientName() {
        return _clientName;
    }

    public void set_clientName(String _clientName) {
        this._clientName = _clientName;
    }

    public String get_limitReq() {
        return _limitReq;
    }

    public void set_limitReq(String _limitReq) {
        this._limitReq = _limitReq;
    }

    public String get_passedLimit() {
        return _passedLimit;
    }

    public void set_passedLimit(String _passedLimit) {
        this._passedLimit = _passedLimit;
    }

    public String get_approvLimit() {
        return _approvLimit;
    }

    public void set_approvLimit(String _approvLimit) {
        this._approvLimit = _approvLimit;
    }

    public String get_branchCode() {
        return _branchCode;
    }

    public void set_branchCode(String _branchCode) {
        this._branchCode = _branchCode;
    }

    public String get_limitNotes() {
        return _limitNotes;
    }

    public void set_limitNotes(String _limitNotes) {
        this._limitNotes = _limitNotes;
    }

    public String get_tokenNo() {
        return _tokenNo;
    }

    public void set_tokenNo(String _tokenNo) {
        this._tokenNo = _tokenNo;
    }

    public String get_reqTime() {
        return _reqTime;
    }

    public void set_reqTime(String _reqTime) {
        this._reqTime = _reqTime;
    }

    public String get_reqBy() {
        return _reqBy;
    }

    public void set_reqBy(String _reqBy) {
        this._reqBy = _reqBy;
    }

    public String get_passedBy() {
        return _passedBy;
    }

    public void set_passedBy(String _passedBy) {
        this._passedBy = _passedBy;
    }

    public String get_approveBy() {
        return _approveBy;
    }

    public void set_approveBy(String _approveBy) {
        this._approveBy = _approveBy;
    }

    public String get_vipGrade() {
        return _vipGrade;
    }

    public void set_vipGrade(String _vipGrade) {
        this._vipGrade = _vipGrade;
    }

    public String get_aging() {
        return _aging;
    }

    public void set_aging(String _aging) {
        this._aging = _aging;
    }

    public String get_limitType() {
        return _limitType;
    }

    public void set_limitType(String _limitType) {
        this._limitType = _limitType;
    }
}
