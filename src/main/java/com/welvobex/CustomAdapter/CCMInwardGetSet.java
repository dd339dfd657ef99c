/*
 * Holds five string values for one row, each behind a plain getter and setter. _inwardDate and
 * _noOfDays are kept as given, and nothing here derives one from the other or checks their format.
 */
package com.welvobex.CustomAdapter;

public class CCMInwardGetSet {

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

	public String get_inwardDate() {
		return _inwardDate;
	}

	public void set_inwardDate(String _inwardDate) {
		this._inwardDate = _inwardDate;
	}

	public String get_status() {
		return _status;
	}

	public void set_status(String _status) {
		this._status = _status;
	}

	public String get_noOfDays() {
		return _noOfDays;
	}

	/**
	 * Stored as given, with no check that the text is a number.
	 */
	public void set_noOfDays(String _noOfDays) {
		this._noOfDays = _noOfDays;
	}

	private String _clientCode;
	private String _clientName;
	private String _inwardDate;
	private String _status;
	private String _noOfDays;

}
