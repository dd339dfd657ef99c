/*
 * Carries one record of text values from whatever fills it to whatever reads it, each value kept
 * in a private field and reached through one getter and one setter. No method computes, converts
 * or checks anything, so quantities, rates, averages and times go in and come out as the same
 * String references the caller supplied. No constructor is declared, so every field reads back as
 * null until its setter has been called.
 */
package com.welvobex.CustomAdapter;

public class Today {	
	private String  _isinCode;
	private String  _bseCd;
	private String  _nseCd;
	private String  _ntQty;
	private String  _ntVal;
	private String  _scripSeries;
	private String  _logQty;
	private String  _buyQty;
	/**
	 * The buy average is stored on its own, like the sell average and _Avg below. Nothing derives
	 * it from _buyQty and _buyValue, so setting a quantity of 10 and a value of 1000 does not make
	 * this 100. Keeping these fields consistent is up to the code that fills the object.
	 */
	private String  _buyAvg;
	private String  _sellQty;
	private String  _sellValue;
	private String  _sellAvg;
	private String  _Avg;
	private String  _marketbeforeValue;
	private String  _modTime;
	//logical mtm
	private String  _varPercent;
	private String  _varMargin;
	private String  _marketValue;
	private String  _todayQty;
	/**
	 * Today's quantity, today's MTM and logical MTM are independent strings. Changing _todayQty
	 * does not alter either MTM value, so a caller that updates one must reset the others itself.
	 */
	private String  _todayMTM;
	private String  _logicalMTM;
	//closing rate
	private String _closingRate;
	private String _buyValue;
	
	/**
	 * The first five accessor pairs drop the underscore (getisinCode, getBseCd), while every later
	 * pair keeps it (get_scripSeries). Callers, and any code that finds accessors by name, must
	 * use each spelling exactly as written.
	 */
	public String getisinCode() {
		return _isinCode;
	}
	public void setisinCode(String isinCode) {
		_isinCode = isinCode;
	}
	public String getBseCd() {
		return _bseCd;
	}
	public void setBseCd(String bseCd) {
		_bseCd = bseCd;
	}
	public String getNseCd() {
		return _nseCd;
	}
	public void setNseCd(String nseCd) {
		_nseCd = nseCd;
	}
	public String getNtQty() {
		return _ntQty;
	}
	public void setNtQty(String ntQty) {
		_ntQty = ntQty;
	}
	public String getNtVal() {
		return _ntVal;
	}
	public void setNtVal(String ntVal) {
		_ntVal = ntVal;
	}
	
	
	public String get_scripSeries() {
		return _scripSeries;
	}
	/**
	 * The parameter has the same name as the field, so the this. qualifier is what makes the
	 * assignment reach the field. Without it the parameter would be assigned to itself and the
	 * field would stay unchanged. The same holds for every underscore-named setter in this class.
	 */
	public void set_scripSeries(String _scripSeries) {
		this._scripSeries = _scripSeries;
	}
	public String get_logQty() {
		return _logQty;
	}
	public void set_logQty(String _logQty) {
		this._logQty = _logQty;
	}
	public String get_buyQty() {
		return _buyQty;
	}
	public void set_buyQty(String _buyQty) {
		this._buyQty = _buyQty;
	}
	public String get_buyAvg() {
		return _buyAvg;
	}
	public void set_buyAvg(String _buyAvg) {
		this._buyAvg = _buyAvg;
	}
	public String get_sellQty() {
		return _sellQty;
	}
	public void set_sellQty(String _sellQty) {
		this._sellQty = _sellQty;
	}
	public String get_sellValue() {
		return _sellValue;
	}
	public void set_sellValue(String _sellValue) {
		this._sellValue = _sellValue;
	}
	public String get_sellAvg() {
		return _sellAvg;
	}
	public void set_sellAvg(String _sellAvg) {
		this._sellAvg = _sellAvg;
	}
	public String get_Avg() {
		return _Avg;
	}
	public void set_Avg(String _Avg) {
		this._Avg = _Avg;
	}
	public String get_marketbeforeValue() {
		return _marketbeforeValue;
	}
	public void set_marketbeforeValue(String _marketbeforeValue) {
		this._marketbeforeValue = _marketbeforeValue;
	}
	public String get_modTime() {
		return _modTime;
	}
	public void set_modTime(String _modTime) {
		this._modTime = _modTime;
	}
	//logical mtm
	public String get_varPercent() {
		return _varPercent;
	}
	public void set_varPercent(String _varPercent) {
		this._varPercent = _varPercent;
	}
	public String get_varMargin() {
		return _varMargin;
	}
	public void set_varMargin(String _varMargin) {
		this._varMargin = _varMargin;
	}
	public String get_marketValue() {
		return _marketValue;
	}
	public void set_marketValue(String _marketValue) {
		this._marketValue = _marketValue;
	}
	public String get_todayQty() {
		return _todayQty;
	}
	public void set_todayQty(String _todayQty) {
		this._todayQty = _todayQty;
	}
	public String get_todayMTM() {
		return _todayMTM;
	}
	public void set_todayMTM(String _todayMTM) {
		this._todayMTM = _todayMTM;
	}
	public String get_logicalMTM() {
		return _logicalMTM;
	}
	public void set_logicalMTM(String _logicalMTM) {
		this._logicalMTM = _logicalMTM;
	}
	//closing rate
	public String get_closingRate() {
		return _closingRate;
	}
	public void set_closingRate(String _closingRate) {
		this._closingRate = _closingRate;
	}
	public String get_buyValue() {
		return _buyValue;
	}
	public void set_buyValue(String _buyValue) {
		// _buyValue is declared after _closingRate and is set only here. It has no link to _buyAvg
		// or _buyQty.
		this._buyValue = _buyValue;
	}
	

}
