/*
 * Holds one row as eight strings with a getter and setter each. Accessor names differ from field
 * names: for example, setNarr writes _narrn and getBalance reads _balnc.
 */
package com.welvobex.CustomAdapter;

public class CDSLLedger {

	private String _date;
	private String _voucher;
	private String _exch;
	private String _narrn;
	private String _banckCode;
	/**
	 * _CrBal and _DrBal are public, so besides their accessors any class may read or assign them
	 * directly; the other six fields are private.
	 */
	public String _CrBal;
	public String _DrBal;
	private String _balnc;

	public String getDate() {
		return _date;
	}
	
	public void setDate(String date) {
		_date = date;
	}

	public String getVoucher() {
		return _voucher;
	}
	public void setVoucher(String voucher) {
		_voucher = voucher;
	}

	public String getCrBal() {
		return _CrBal;
	}
	public void setCrBal(String CrBal) {
		_CrBal = CrBal;
	}

	public String getDrBal() {
		return _DrBal;
	}
	public void setDrBal(String DrBal) {
		_DrBal = DrBal;
	}
	
	public String getBalance() {
		return _balnc;
	}
	public void setBalance(String Balance) {
		_balnc = Balance;
	}

	public String getNarr() {
		return _narrn;
	}
	public void setNarr(String narration) {
		_narrn = narration;
	}

	public String getExch() {
		return _exch;
	}
	public void setExch(String Exchange) {
		_exch = Exchange;
	}

	public String getBankCode() {
		return _banckCode;
	}
	public void setBankCode(String BankCode) {
		_banckCode = BankCode;
	}

}
