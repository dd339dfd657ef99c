/*
 * Holds one record of eighteen text values under a client code and name, each read and written
 * only through its own get_/set_ pair, with no logic between them. Every field starts as null and
 * stays so until its setter is called, and a setter overwrites the earlier value with whatever it
 * gets, null or empty included. Values that read like amounts, quantities or percentages are kept
 * as strings, so any sum, comparison or formatting has to parse them in the calling code.
 */
package com.welvobex.CustomAdapter;

/**
 * No constructor is declared, so instances come from the default no-argument one and are filled
 * field by field. There is no equals or hashCode, so two records holding the same values are still
 * distinct objects.
 */
public class SpanConsentGetSet {

	private String _clientCode;
	private String _clientName;
	/**
	 * Stored exactly as given. Nothing here ties it to the per-row values below, so the code that
	 * sets it must keep any total consistent.
	 */
	private String _totalMargin;
	private String _totalExposure;
	private String _prLoss;
	private String _exch;
	/**
	 * Kept as unparsed text, so its format is whatever the caller supplies and any ordering by it
	 * is plain string order.
	 */
	private String _date;
	private String _spanMarging;
	private String _spanMarginPer;	
	private String _mvmMargin;
	private String _grossQty;
	private String _bullishPos;
	private String _bearishPos;
	private String _bullBearNet;
	private String _expPer;
	private String _netQty;
	private String _netValue;
	private String _grossExp;
		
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
	public String get_totalMargin() {
		return _totalMargin;
	}
	public void set_totalMargin(String _totalMargin) {
		this._totalMargin = _totalMargin;
	}
	public String get_totalExposure() {
		return _totalExposure;
	}
	public void set_totalExposure(String _totalExposure) {
		this._totalExposure = _totalExposure;
	}
	public String get_prLoss() {
		return _prLoss;
	}
	public void set_prLoss(String _prLoss) {
		this._prLoss = _prLoss;
	}
	public String get_exch() {
		return _exch;
	}
	public void set_exch(String _exch) {
		this._exch = _exch;
	}
	
	public String get_date() {
		return _date;
	}
	public void set_date(String _date) {
		this._date = _date;
	}
	
	/**
	 * The field and its accessors share the spelling spanMarging, so callers must use
	 * get_spanMarging and set_spanMarging exactly.
	 */
	public String get_spanMarging() {
		return _spanMarging;
	}
	public void set_spanMarging(String _spanMarging) {
		this._spanMarging = _spanMarging;
	}
	
	public String get_spanMarginPer() {
		return _spanMarginPer;
	}
	public void set_spanMarginPer(String _spanMarginPer) {
		this._spanMarginPer = _spanMarginPer;
	}
	
	public String get_mvmMargin() {
		return _mvmMargin;
	}
	public void set_mvmMargin(String _mvmMargin) {
		this._mvmMargin = _mvmMargin;
	}
	
	public String get_grossQty() {
		return _grossQty;
	}
	public void set_grossQty(String _grossQty) {
		this._grossQty = _grossQty;
	}
	
	public String get_bullishPos() {
		return _bullishPos;
	}
	public void set_bullishPos(String _bullishPos) {
		this._bullishPos = _bullishPos;
	}
	
	public String get_bearishPos() {
		return _bearishPos;
	}
	public void set_bearishPos(String _bearishPos) {
		this._bearishPos = _bearishPos;
	}
	
	public String get_bullBearNet() {
		return _bullBearNet;
	}
	public void set_bullBearNet(String _bullBearNet) {
		this._bullBearNet = _bullBearNet;
	}
	
	public String get_expPer() {
		return _expPer;
	}
	public void set_expPer(String _expPer) {
		this._expPer = _expPer;
	}
	
	public String get_netQty() {
		return _netQty;
	}
	public void set_netQty(String _netQty) {
		this._netQty = _netQty;
	}
	
	public String get_netValue() {
		return _netValue;
	}
	public void set_netValue(String _netValue) {
		this._netValue = _netValue;
	}
	
	public String get_grossExp() {
		return _grossExp;
	}
	public void set_grossExp(String _grossExp) {
		this._grossExp = _grossExp;
	}
}
