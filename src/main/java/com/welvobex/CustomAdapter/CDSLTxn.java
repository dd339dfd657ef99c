/*
 * Carries one transaction row as strings: date, transaction code, the _CrBal, _DrBal and closing
 * balance values, short name, _nar and ISIN. Each field has a getter and setter that neither check
 * nor convert, so any parsing falls to the caller.
 */
package com.welvobex.CustomAdapter;

public class CDSLTxn {
	private String _date;
	private String _txnCd;
	private String _CrBal;
	/**
	 * From this field on the members are public, so code may read or write them directly and
	 * bypass the accessors.
	 */
	public String _DrBal;
	public String _ClosingBal;
	public String _shortName;
	public String _nar;
	public String _isin;
	
	public String getDate() {
		return _date;
	}
	public void setDate(String date) {
		this._date = date;
	}
	
	public String getTxnCd() {
		return _txnCd;
	}
	public void setTxnCd(String TxnCd) {
		this._txnCd = TxnCd;
	}
	
	public String getCr() {
		return _CrBal;
	}
	public void setCr(String CrBal) {
		this._CrBal = CrBal;
	}
	
	public String getDr() {
		return _DrBal;
	}
	public void setDr(String DrBal) {
		this._DrBal = DrBal;
	}
	
	public String getClosingBal() {
		return _ClosingBal;
	}
	public void setClosingBal(String ClBalance) {
		this._ClosingBal = ClBalance;
	}
	
	public String getIsin() {
		return _isin;
	}
	public void setIsin(String IsinCode) {
		this._isin = IsinCode;
	}
	
	public String getShortName() {
		return _shortName;
	}
	public void setShortName(String ShortName) {
		this._shortName = ShortName;
	}
	
	/**
	 * These accessor names are lower-case, unlike the rest of the class, and callers must match
	 * them exactly.
	 */
	public String getnar() {
		return _nar;
	}
	public void setnar(String strnasr) {
		this._nar = strnasr;
	}
	
}
