/*
 * Stores valuation, rate, timing and stock-total figures for a scrip as String fields behind plain
 * accessors, with no logic between them. Accessor names follow three styles: get_x for the
 * underscored valuation fields, getX for the rate and timing fields, and all-lower-case forms such
 * as gettotalstk for the totals. Callers must therefore match each spelling exactly. Any field
 * never set returns null.
 */
package com.welvobex.CustomAdapter;

public class StockM {
	
	public String get_hairCut() {
		return _hairCut;
	}

	public void set_hairCut(String _hairCut) {
		this._hairCut = _hairCut;
	}

	public String get_logicalValuation() {
		return _logicalValuation;
	}

	public void set_logicalValuation(String _logicalValuation) {
		this._logicalValuation = _logicalValuation;
	}

	public String get_collateralValuation() {
		return _collateralValuation;
	}

	public void set_collateralValuation(String _collateralValuation) {
		this._collateralValuation = _collateralValuation;
	}

	public String get_openingValue() {
		return _openingValue;
	}

	public void set_openingValue(String _openingValue) {
		this._openingValue = _openingValue;
	}

	public String get_openingValueWH() {
		return _openingValueWH;
	}

	public void set_openingValueWH(String _openingValueWH) {
		this._openingValueWH = _openingValueWH;
	}

	public String get_marketValueWH() {
		return _marketValueWH;
	}

	public void set_marketValueWH(String _marketValueWH) {
		this._marketValueWH = _marketValueWH;
	}

	public String get_cScripSeries() {
		return _cScripSeries;
	}

	public void set_cScripSeries(String _cScripSeries) {
		this._cScripSeries = _cScripSeries;
	}

	
	public String get_poaValuation() {
		return _poaValuation;
	}

	public void set_poaValuation(String _poaValuation) {
		this._poaValuation = _poaValuation;
	}

	public String get_marketVal() {
		return _marketVal;
	}

	public void set_marketVal(String _marketVal) {
		this._marketVal = _marketVal;
	}

	/**
	 * First block of fields; the rest are declared lower down and _poaStk sits among the
	 * accessors, and position has no effect.
	 */
	private String _scripName;
	private String _total;
	private String _stkValn;
	private String _bseRt;
	private String _nseRt;
	private String _smDetail;
	private String _logStk;
	private String _collaStk;
	private String _bseMTime;
	private String _nseMTime;
	private String _totalstk;
	private String _totalpoastk;
	private String _totalstkval;

	public String getScripName() {
		return _scripName;
	}

	public void setScripName(String scripName) {
		this._scripName = scripName;
	}
	
	public String getTotal() {
		return _total;
	}

	public void setTotal(String total) {
		this._total = total;
	}

	public String getStkValn() {
		return _stkValn;
	}

	public void setStkValn(String stkValn) {
		this._stkValn = stkValn;
	}

	public String getBseRt() {
		return _bseRt;
	}

	public void setBseRt(String bseRt) {
		this._bseRt = bseRt;
	}

	public String getNseRt() {
		return _nseRt;
	}

	public void setNseRt(String nseRt) {
		this._nseRt = nseRt;
	}

	/**
	 * Returns _smDetail, though the accessor name capitalises it as SMDetail.
	 */
	public String getSMDetail() {
		return _smDetail;
	}

	public void setSMDetail(String smDetail) {
		this._smDetail = smDetail;
	}

	public String getLogStk() {
		return _logStk;
	}

	public void setLogStk(String logStk) {
		this._logStk = logStk;
	}

	public String getCollaStk() {
		return _collaStk;
	}

	public void setCollaStk(String collaStk) {
		this._collaStk = collaStk;
	}

	public String getBseMTime() {
		return _bseMTime;
	}

	public void setBseMTime(String bseMTime) {
		this._bseMTime = bseMTime;
	}

	public String getNseMTime() {
		return _nseMTime;
	}

	public void setNseMTime(String nseMTime) {
		this._nseMTime = nseMTime;
	}

	private String _poaStk;
	
	public String getPoaStk() {
		return _poaStk;
	}

	public void setPoaStk(String poaStk) {
		this._poaStk = poaStk;
	}
	
	/**
	 * Lower-case accessor names here differ from the getX style used just above, and name-based
	 * lookups must use them as spelled.
	 */
	public String gettotalstk() {
		return _totalstk;
	}

	/**
	 * The parameter is named totalStk but the value goes into _totalstk unchanged, with no casing
	 * or trimming applied.
	 */
	public void settotalstk(String totalStk) {
		this._totalstk = totalStk;
	}
	
	public String gettotalpoastk() {
		return _totalpoastk;
	}

	public void settotalpoastk(String totalpoaStk) {
		this._totalpoastk = totalpoaStk;
	}
	
	public String gettotalstkval() {
		return _totalstkval;
	}

	public void settotalstkval(String totalstkval) {
		this._totalstkval = totalstkval;
	}
	
	/**
	 * Second block of fields, backing the get_ and set_ accessors at the top of the class;
	 * opening, market and haircut figures are stored separately and never derived from one another
	 * here.
	 */
	private String _marketVal;
	private String _collateralValuation;
	private String _logicalValuation;
	private String _poaValuation;
	private String _hairCut;
	private String _openingValueWH;
	private String _marketValueWH; 
	private String _openingValue;
	private String _cScripSeries;
}
