/*
 * Holds one row of twenty-six text values keyed by a scrip code, with a getter and setter for each
 * and no computation in between. Accessors come in two naming styles, underscore-prefixed
 * get_/set_ for some fields and camel-case names for the rest. Several camel-case names differ
 * from the field they read or write, so callers must match the accessor name, not the field name.
 * All values are strings that start as null, so numeric use needs parsing by the caller.
 */
package com.welvobex.CustomAdapter;

public class SpanM
{
	private String _scrpCode;
	private String _shortScript;
	private String _price;
	private String _bfQty;
	private String _ntQty;
	private String _ntVal;
	private String _tpQty;
	private String _tmQty;
	private String _ot;
	private String _spnMrg;
	private String _mvm;
	private String _mtmpl;
	private String _mktRate;
	private String _mktValue;
	private String _comQty;
	private String _avg;
	private String _todayBuyVal;
	private String _todayBuyAvg;
	private String _todaySellValue;
	private String _todaySellAvg;
	/**
	 * A separate field from _spnMrg. setTSpnMar writes here and setSpnMrg writes _spnMrg, so
	 * setting one never changes the other.
	 */
	private String _tSpnMrg;
	private String _tMvm;
	private String _tMtmpl;
	private String _exch;
	private String _nbfRate;
	private String _expiryDate;

	
	public String get_exch() {
		return _exch;
	}

	public void set_exch(String _exch) {
		this._exch = _exch;
	}

	/**
	 * Stored as text with no date parsing, so its format depends on what the caller passes in.
	 */
	public String get_expiryDate() {
		return _expiryDate;
	}

	public void set_expiryDate(String _expiryDate) {
		this._expiryDate = _expiryDate;
	}

	public String get_nbfRate() {
		return _nbfRate;
	}

	public void set_nbfRate(String _nbfRate) {
		this._nbfRate = _nbfRate;
	}



	public String get_todayBuyVal() {
		return _todayBuyVal;
	}

	public void set_todayBuyVal(String _todayBuyVal) {
		this._todayBuyVal = _todayBuyVal;
	}

	public String get_todayBuyAvg() {
		return _todayBuyAvg;
	}

	public void set_todayBuyAvg(String _todayBuyAvg) {
		this._todayBuyAvg = _todayBuyAvg;
	}

	public String get_todaySellValue() {
		return _todaySellValue;
	}

	public void set_todaySellValue(String _todaySellValue) {
		this._todaySellValue = _todaySellValue;
	}

	public String get_todaySellAvg() {
		return _todaySellAvg;
	}

	public void set_todaySellAvg(String _todaySellAvg) {
		this._todaySellAvg = _todaySellAvg;
	}

	public String get_avg() {
		return _avg;
	}

	public void set_avg(String _avg) {
		this._avg = _avg;
	}

	public String get_mktRate() {
		return _mktRate;
	}

	public void set_mktRate(String _mktRate) {
		this._mktRate = _mktRate;
	}

	public String get_mktValue() {
		return _mktValue;
	}

	public void set_mktValue(String _mktValue) {
		this._mktValue = _mktValue;
	}

	public String get_comQty() {
		return _comQty;
	}

	public void set_comQty(String _comQty) {
		this._comQty = _comQty;
	}

	/**
	 * getscrpCode, lower-case after get, reads _scrpCode. The setter's parameter is named
	 * scripCode but is assigned to _scrpCode.
	 */
	public String getscrpCode() {
		return _scrpCode;
	}

	public void setscrpCode(String scripCode) {
		_scrpCode = scripCode;
	}

	public String getPrice() {
		return _price;
	}

	public void setPrice(String price) {
		_price = price;
	}

	public String getOt() {
		return _ot;
	}

	public void setOt(String ot) {
		_ot = ot;
	}

	public String getSpnMrg() {
		return _spnMrg;
	}

	public void setSpnMrg(String spnMrg) {
		_spnMrg = spnMrg;
	}

	public String getMvm() {
		return _mvm;
	}

	public void setMvm(String mvm) {
		_mvm = mvm;
	}

	public String getMtmpl() {
		return _mtmpl;
	}

	public void setMtmpl(String mtmpl) {
		_mtmpl = mtmpl;
	}

	/**
	 * getCShortScript and setCShortScript are the only accessors for _shortScript.
	 */
	public String getCShortScript() {
		return _shortScript;
	}

	public void setCShortScript(String shortScript) {
		_shortScript = shortScript;
	}

	public String getBFQty() {
		return _bfQty;
	}

	public void setBFQty(String bfQty) {
		_bfQty = bfQty;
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

	/**
	 * getTdPQty and setTdPQty map to _tpQty, and the pair below, getTdMQty and setTdMQty, maps to
	 * _tmQty.
	 */
	public String getTdPQty() {
		return _tpQty;
	}

	public void setTdPQty(String tpQty) {
		_tpQty = tpQty;
	}

	public String getTdMQty() {
		return _tmQty;
	}

	public void setTdMQty(String tmQty) {
		_tmQty = tmQty;
	}

	/**
	 * getTSpnMar and setTSpnMar map to _tSpnMrg. The setter's parameter is named SpnMrg, but it is
	 * assigned only to _tSpnMrg and leaves _spnMrg alone.
	 */
	public String getTSpnMar() {
		return _tSpnMrg;
	}

	public void setTSpnMar(String SpnMrg) {
		_tSpnMrg = SpnMrg;
	}

	public String getTMVM() {
		return _tMvm;
	}

	public void setTMVM(String tMvm) {
		_tMvm = tMvm;
	}

	public String getTMtmpl() {
		return _tMtmpl;
	}

	public void setTMtmpl(String tMtmpl) {
		_tMtmpl = tMtmpl;
	}	
}
