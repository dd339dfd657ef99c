/*
 * Plain data holder of nine String fields, each read and written through its own getter and setter
 * with no checking, parsing or formatting.
 */
package com.welvobex.CustomAdapter;

public class DelayBreakGetSet {
	
	/**
	 * Number-like values such as _Debit and _Bal are kept as text, so any arithmetic needs the
	 * caller to parse them; every field is null until its setter runs.
	 */
	private String _Debit;
	private String _Date;
	private String _ProductCode;
	private String _Credit;
	private String _Bal;
	
	/**
	 * The same holds for _NoOfDays, _DebitPer, _CreditPer and _IntAmt: the caller stores them and
	 * reads them back exactly as given.
	 */
	private String _NoOfDays;
	private String _DebitPer;
	private String _CreditPer;
	private String _IntAmt;
	
	public String get_Debit() {
		return _Debit;
	}
	public void set_Debit(String _Debit) {
		this._Debit = _Debit;
	}
	public String get_Date() {
		return _Date;
	}
	public void set_Date(String _Date) {
		this._Date = _Date;
	}
	public String get_ProductCode() {
		return _ProductCode;
	}
	public void set_ProductCode(String _ProductCode) {
		this._ProductCode = _ProductCode;
	}
	public String get_Credit() {
		return _Credit;
	}
	public void set_Credit(String _Credit) {
		this._Credit = _Credit;
	}
	public String get_Bal() {
		return _Bal;
	}
	public void set_Bal(String _Bal) {
		this._Bal = _Bal;
	}
	public String get_NoOfDays() {
		return _NoOfDays;
	}
	public void set_NoOfDays(String _NoOfDays) {
		this._NoOfDays = _NoOfDays;
	}
	public String get_DebitPer() {
		return _DebitPer;
	}
	public void set_DebitPer(String _DebitPer) {
		this._DebitPer = _DebitPer;
	}
	public String get_CreditPer() {
		return _CreditPer;
	}
	public void set_CreditPer(String _CreditPer) {
		this._CreditPer = _CreditPer;
	}
	public String get_IntAmt() {
		return _IntAmt;
	}
	public void set_IntAmt(String _IntAmt) {
		this._IntAmt = _IntAmt;
	}

}
