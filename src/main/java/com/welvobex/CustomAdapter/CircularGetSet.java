/*
 * Holds one circular's description, document path, date and id as strings, each with a plain
 * getter and setter.
 */
package com.welvobex.CustomAdapter;

public class CircularGetSet {
	
	private String _documentDescp;
	/**
	 * The path is stored exactly as given; nothing here checks or resolves it.
	 */
	private String _documentPath;
	private String _date;
	private String _circularId;

	
	public String get_circularId() {
		return _circularId;
	}
	public void set_circularId(String _circularId) {
		this._circularId = _circularId;
	}
	public String get_date() {
		return _date;
	}
	public void set_date(String _date) {
		this._date = _date;
	}
	public String get_documentDescp() {
		return _documentDescp;
	}
	public void set_documentDescp(String _documentDescp) {
		this._documentDescp = _documentDescp;
	}
	public String get_documentPath() {
		return _documentPath;
	}
	public void set_documentPath(String _documentPath) {
		this._documentPath = _documentPath;
	}


}
