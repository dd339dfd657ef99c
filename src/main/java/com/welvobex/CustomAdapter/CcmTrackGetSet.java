/*
 * Records the progress of one item through a series of stages as string pairs: a flag and a date
 * each for inward, reject, punch, verify, upload and transmit, plus a reject reason. Every
 * accessor stores or returns the value unchanged, with no checks on format or on the order of
 * stages, so a later-stage flag can be set while an earlier one is still null.
 */
package com.welvobex.CustomAdapter;

public class CcmTrackGetSet {

	/**
	 * Fields come in flag/date pairs, one pair per stage, declared in stage order.
	 */
	private String _inwardFlag;
	private String _inwardDate;
	private String _rejectFlag;
	private String _rejectDate;
	/**
	 * Only the reject stage carries a reason alongside its flag and date.
	 */
	private String _rejectReason;
	private String _punchFlag;
	private String _punchDate;
	private String _verifyFlag;
	private String _verifyDate;
	private String _uploadFlag;
	private String _uploadDate;
	private String _transmitFlag;
	private String _transmitDate;
	
	
	
	/**
	 * A field that was never set is null, so a getter returns null until its setter runs.
	 */
	public String get_inwardFlag() {
		return _inwardFlag;
	}
	public void set_inwardFlag(String _inwardFlag) {
		this._inwardFlag = _inwardFlag;
	}
	public String get_inwardDate() {
		return _inwardDate;
	}
	public void set_inwardDate(String _inwardDate) {
		this._inwardDate = _inwardDate;
	}
	public String get_rejectFlag() {
		return _rejectFlag;
	}
	public void set_rejectFlag(String _rejectFlag) {
		this._rejectFlag = _rejectFlag;
	}
	public String get_rejectDate() {
		return _rejectDate;
	}
	public void set_rejectDate(String _rejectDate) {
		this._rejectDate = _rejectDate;
	}
	public String get_rejectReason() {
		return _rejectReason;
	}
	public void set_rejectReason(String _rejectReason) {
		this._rejectReason = _rejectReason;
	}
	public String get_punchFlag() {
		return _punchFlag;
	}
	public void set_punchFlag(String _punchFlag) {
		this._punchFlag = _punchFlag;
	}
	public String get_punchDate() {
		return _punchDate;
	}
	public void set_punchDate(String _punchDate) {
		this._punchDate = _punchDate;
	}
	public String get_verifyFlag() {
		return _verifyFlag;
	}
	public void set_verifyFlag(String _verifyFlag) {
		this._verifyFlag = _verifyFlag;
	}
	public String get_verifyDate() {
		return _verifyDate;
	}
	public void set_verifyDate(String _verifyDate) {
		this._verifyDate = _verifyDate;
	}
	public String get_uploadFlag() {
		return _uploadFlag;
	}
	public void set_uploadFlag(String _uploadFlag) {
		this._uploadFlag = _uploadFlag;
	}
	public String get_uploadDate() {
		return _uploadDate;
	}
	public void set_uploadDate(String _uploadDate) {
		this._uploadDate = _uploadDate;
	}
	public String get_transmitFlag() {
		return _transmitFlag;
	}
	public void set_transmitFlag(String _transmitFlag) {
		this._transmitFlag = _transmitFlag;
	}
	public String get_transmitDate() {
		return _transmitDate;
	}
	public void set_transmitDate(String _transmitDate) {
		this._transmitDate = _transmitDate;
	}
	
}
