/*
 * Holds two parallel sets of four strings: the plain fields and the same names with a 1 suffix,
 * each with its own getter and setter. The sets are independent. Setting _dpId leaves _dpId1
 * untouched, and no method copies or compares them, so a caller must fill the set it later reads.
 */
package com.welvobex.CustomAdapter;

public class CDSLHoldingUIGetSet {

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
	/**
	 * The getter has a double underscore while its setter has one, so get__holdingDate and
	 * set_holdingDate are the matching pair; get__holdingDate1 and set_holdingDate1 below follow
	 * the same shape.
	 */
	public String get__holdingDate() {
		return _holdingDate;
	}
	public void set_holdingDate(String _holdingDate) {
		this._holdingDate = _holdingDate;
	}
	


	private String _firmNumber1;
	private String _financialYear1;
	private String _dpId1;
	private String _holdingDate1;
	
	
	
	public String get_firmNumber1() {
		return _firmNumber1;
	}
	public void set_firmNumber1(String _firmNumber1) {
		this._firmNumber1 = _firmNumber1;
	}
	public String get_financialYear1() {
		return _financialYear1;
	}
	public void set_financialYear1(String _financialYear1) {
		this._financialYear1 = _financialYear1;
	}
	public String get_dpId1() {
		return _dpId1;
	}
	public void set_dpId1(String _dpId1) {
		this._dpId1 = _dpId1;
	}
	public String get__holdingDate1() {
		return _holdingDate1;
	}
	public void set_holdingDate1(String _holdingDate1) {
		this._holdingDate1 = _holdingDate1;
	}
	
	
	
}
