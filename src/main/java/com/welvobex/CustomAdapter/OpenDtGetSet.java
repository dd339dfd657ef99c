/*
 * Holds fifteen string fields with get_/set_ pairs and no other logic: each setter stores its
 * argument as given, each getter returns it, and any field never set reads as null. Dates such as
 * _openDt, _lastTradeDate and _DOB are kept as text in whatever format the caller supplied, so
 * sorting or comparing them as dates needs parsing first. The counts _totalClients and
 * _tradedClients sit in the same object as the per-client fields, and nothing here keeps them
 * consistent with each other.
 */
package com.welvobex.CustomAdapter;

public class OpenDtGetSet {

    private String _totalClients;
    private String _tradedClients;
    private String _lastTradeDate;
    private String _clientCode;
    private String _clientName;
    private String _openDt;
    private String _brCode;
    private String _status;
    private String _email;
    private String _termcode;
    private String _pan;
    private String _DpCode;
    private String _Dpid;
    private String _mobile;
    private String _DOB;

    public String get_totalClients() {
        return _totalClients;
    }

    /**
     * Parameters have the same names as their fields, so each setter relies on this to assign the
     * field rather than the parameter.
     */
    public void set_totalClients(String _totalClients) {
        this._totalClients = _totalClients;
    }

    public String get_tradedClients() {
        return _tradedClients;
    }

    public void set_tradedClients(String _tradedClients) {
        this._tradedClients = _tradedClients;
    }

    public String get_lastTradeDate() {
        return _lastTradeDate;
    }

    public void set_lastTradeDate(String _lastTradeDate) {
        this._lastTradeDate = _lastTradeDate;
    }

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

    public String get_openDt() {
        return _openDt;
    }

    public void set_openDt(String _openDt) {
        this._openDt = _openDt;
    }

    public String get_brCode() {
        return _brCode;
    }

    public void set_brCode(String _brCode) {
        this._brCode = _brCode;
    }

    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    public String get_email() {
        return _email;
    }

    public void set_email(String _email) {
        this._email = _email;
    }

    public String get_termcode() {
        return _termcode;
    }

    public void set_termcode(String _termcode) {
        this._termcode = _termcode;
    }

    public String get_pan() {
        return _pan;
    }

    /**
     * Values such as _pan, _email and _mobile are stored without trimming or format checks, so an
     * empty or malformed string is kept as it is.
     */
    public void set_pan(String _pan) {
        this._pan = _pan;
    }

    public String get_DpCode() {
        return _DpCode;
    }

    public void set_DpCode(String _DpCode) {
        this._DpCode = _DpCode;
    }

    public String get_Dpid() {
        return _Dpid;
    }

    public void set_Dpid(String _Dpid) {
        this._Dpid = _Dpid;
    }

    public String get_mobile() {
        return _mobile;
    }

    public void set_mobile(String _mobile) {
        this._mobile = _mobile;
    }

    public String get_DOB() {
        return _DOB;
    }

    public void set_DOB(String _DOB) {
        this._DOB = _DOB;
    }
}
