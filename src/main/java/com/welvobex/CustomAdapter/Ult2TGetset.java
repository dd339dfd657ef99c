/*
 * Groups one row of text values: product, book type, scrip name and code, transaction date,
 * exchange, settlement, delivery quantity and value, a mismatch value, and several inward and
 * outward figures. Each value sits in a private field with a get_/set_ pair that passes the String
 * through untouched. No method relates one field to another, so totals and mismatch stay as
 * whatever the caller stored, and unset fields are null.
 */
package com.welvobex.CustomAdapter;

public class Ult2TGetset {
	private String _prodCode;
	private String _bookType;
	private String _scripName;
	private String _scripCode;
	private String _tranDate;
	private String _Exch;
	private String _settlement;
	/**
	 * Delivery quantity and delivery value are kept apart. No per-unit rate is derived or checked
	 * here.
	 */
	private String _delQty;
	private String _delValue;
	/**
	 * _misMatch is stored, not calculated. It is not compared against the inward, outward or
	 * actual figures, so it changes only through its setter.
	 */
	private String _misMatch;
	/**
	 * The p and d inward and outward parts are independent of the totals below. Setting p inward
	 * to 5 and d inward to 3 does not make _TotalInward 8 unless the caller sets 8 itself.
	 */
	private String _pInward;
	private String _dInward;
	private String _pOutward;
	private String _dOutward;
	private String _TotalInward;
	private String _TotalOutward;
	/**
	 * The actual inward and outward values are likewise independent of the totals. Any comparison
	 * between them has to be done by the code that reads this object.
	 */
	private String _ActInward;
	private String _ActOutWard;
	
	/**
	 * Accessors appear in a different order from the field declarations. Each pair still touches
	 * only the field with its own name, so reordering has no effect.
	 */
	public String get_scripCode() {
		return _scripCode;
	}
	public void set_scripCode(String _scripCode) {
		this._scripCode = _scripCode;
	}
	public String get_scripName() {
		return _scripName;
	}
	public void set_scripName(String _scripName) {
		this._scripName = _scripName;
	}
	public String get_Exch() {
		return _Exch;
	}
	public void set_Exch(String _Exch) {
		this._Exch = _Exch;
	}
	public String get_bookType() {
		return _bookType;
	}
	public void set_bookType(String _bookType) {
		this._bookType = _bookType;
	}
	public String get_settlement() {
		return _settlement;
	}
	public void set_settlement(String _settlement) {
		this._settlement = _settlement;
	}
	public String get_tranDate() {
		return _tranDate;
	}
	public void set_tranDate(String _tranDate) {
		this._tranDate = _tranDate;
	}
	public String get_prodCode() {
		return _prodCode;
	}
	public void set_prodCode(String _prodCode) {
		this._prodCode = _prodCode;
	}
	public String get_delQty() {
		return _delQty;
	}
	public void set_delQty(String _delQty) {
		this._delQty = _delQty;
	}
	public String get_delValue() {
		return _delValue;
	}
	public void set_delValue(String _delValue) {
		this._delValue = _delValue;
	}
	public String get_misMatch() {
		return _misMatch;
	}
	public void set_misMatch(String _misMatch) {
		this._misMatch = _misMatch;
	}
	public String get_pInward() {
		return _pInward;
	}
	public void set_pInward(String _pInward) {
		this._pInward = _pInward;
	}
	public String get_dInward() {
		return _dInward;
	}
	public void set_dInward(String _dInward) {
		this._dInward = _dInward;
	}
	public String get_pOutward() {
		return _pOutward;
	}
	public void set_pOutward(String _pOutward) {
		this._pOutward = _pOutward;
	}
	public String get_dOutward() {
		return _dOutward;
	}
	public void set_dOutward(String _dOutward) {
		this._dOutward = _dOutward;
	}
	public String get_TotalInward() {
		return _TotalInward;
	}
	public void set_TotalInward(String _TotalInward) {
		this._TotalInward = _TotalInward;
	}
	public String get_TotalOutward() {
		return _TotalOutward;
	}
	public void set_TotalOutward(String _TotalOutward) {
		this._TotalOutward = _TotalOutward;
	}
	public String get_ActInward() {
		return _ActInward;
	}
	public void set_ActInward(String _ActInward) {
		this._ActInward = _ActInward;
	}
	public String get_ActOutWard() {
		return _ActOutWard;
	}
	public void set_ActOutWard(String _ActOutWard) {
		this._ActOutWard = _ActOutWard;
	}
	
	
	

}
