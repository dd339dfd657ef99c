/*
 * Keeps eight text fields for one record, each set and read through a plain accessor pair with no
 * checks, so null, empty or unformatted values pass straight through. Fields declared after their
 * accessors still work, because field order does not matter in Java.
 */
package com.welvobex.CustomAdapter;

public class IPVGetSet {
	/**
	 * Receives a date only as text. No parsing happens here, so callers choose the format and must
	 * parse the value before comparing dates.
	 */
	private String _RecieptDate;
	public String get_RecieptDate() {
		return _RecieptDate;
	}
	public void set_RecieptDate(String _RecieptDate) {
		this._RecieptDate = _RecieptDate;
	}
	public String get_clientCode() {
		return _clientCode;
	}
	public void set_clientCode(String _clientCode) {
		this._clientCode = _clientCode;
	}
	public String get_MobileNo() {
		return _MobileNo;
	}
	public void set_MobileNo(String _MobileNo) {
		this._MobileNo = _MobileNo;
	}
	public String get_Status() {
		return _Status;
	}
	public void set_Status(String _Status) {
		this._Status = _Status;
	}
	private String _clientCode;
	private String _MobileNo;
	private String _Status;
	
	public String get_clientName() {
		return _clientName;
	}
	public void set_clientName(String _clientName) {
		this._clientName = _clientName;
	}
	public String get_docType() {
		return _docType;
	}
	public void set_docType(String _docType) {
		this._docType = _docType;
	}
	public String get_checkerRemark() {
		return _checkerRemark;
	}
	public void set_checkerRemark(String _checkerRemark) {
		this._checkerRemark = _checkerRemark;
	}
	private String _clientName;
	private String _docType;
	private String _checkerRemark;
	public String get_questions() {
		return _questions;
	}
	public void set_questions(String _questions) {
		this._questions = _questions;
	}
	private String _questions;
	
	
	
	
	
}
