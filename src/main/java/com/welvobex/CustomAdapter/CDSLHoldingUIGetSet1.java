/*
 * Holds four strings with a getter and setter each. It has the same field and accessor names as
 * the unsuffixed set in CDSLHoldingUIGetSet but is a separate type, so values are never shared
 * between the two classes.
 */
package com.welvobex.CustomAdapter;

public class CDSLHoldingUIGetSet1 {

	private String _firmNumber;
	private String _financialYear;
	private String _dpId;
	private String _holdingDate;
	
	public String get_firmNumber() {
		return _firmNumber;
	}
	
	public void set_firmNumber(String _firmNumber) {
		this._firmNumber = _firmNumber;
	}
	
	public String get_financialYear() {
		return _financialYear;
	}
	
	public void set_financialYear(String _financialYear) {
		this._financialYear = _financialYear;
	}
	
	public String get_dpId() {
		return _dpId;
	}
	
	public void set_dpId(String _dpId) {
		this._dpId = _dpId;
	}
	
	public String get__holdingDate() {
		return _holdingDate;
	}
	
	public void set_holdingDate(String _holdingDate) {
		this._holdingDate = _holdingDate;
	} 
	
}
