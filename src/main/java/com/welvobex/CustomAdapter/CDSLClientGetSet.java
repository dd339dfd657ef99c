/*
 * Holds three strings per client record, with a getter and setter each. CDSLCustomAlertAdapter
 * shows the BOID and name in its rows, while _cFirmNumber is not read there.
 */
package com.welvobex.CustomAdapter;

public class CDSLClientGetSet {

	
	
	public String get_cFirmNumber() {
		return _cFirmNumber;
	}

	public void set_cFirmNumber(String _cFirmNumber) {
		this._cFirmNumber = _cFirmNumber;
	}

	public String get_cclientBOID() {
		return _cclientBOID;
	}

	public void set_cclientBOID(String _cclientBOID) {
		this._cclientBOID = _cclientBOID;
	}

	public String get_cClientName() {
		return _cClientName;
	}

	public void set_cClientName(String _cClientName) {
		this._cClientName = _cClientName;
	}

	private String _cclientBOID;
	private String _cClientName;
	private String _cFirmNumber;

}
