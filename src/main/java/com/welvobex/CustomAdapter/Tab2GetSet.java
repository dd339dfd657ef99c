/*
 * Holds a client code and scrip pairing together with rate, factor, eligibility and approved,
 * unapproved and total stock figures. Each value is a String that is set and read through plain
 * accessors without any conversion.
 */
package com.welvobex.CustomAdapter;

public class Tab2GetSet {

	public String getQuantity() {
		return _nQuantity;
	}

	public void setQuantity(String nQuantity) {
		this._nQuantity = nQuantity;
	}

	public String getTotalAppStk() {
		return _nTotalAppStk;
	}

	public void setTotalAppStk(String nTotalAppStk) {
		this._nTotalAppStk = nTotalAppStk;
	}

	public String getTotalUnAppStk() {
		return _nTotalUnAppStk;
	}

	public void setTotalUnAppStk(String nTotalUnAppStk) {
		this._nTotalUnAppStk = nTotalUnAppStk;
	}

	/**
	 * Backed by the field _nTotakStk, so the accessor name and the field spelling differ; search
	 * by the field name when tracing uses.
	 */
	public String getTotalStk() {
		return _nTotakStk;
	}

	public void setTotalStk(String nTotakStk) {
		this._nTotakStk = nTotakStk;
	}

	public String getclientcode() {
		return _clientcode;
	}

	public void setclientcode(String clientcode) {
		this._clientcode = clientcode;
	}

	public String getscripCode() {
		return _scripcode;
	}

	public void setscripCode(String scripcode) {
		this._scripcode = scripcode;
	}

	public String getscripName() {
		return _scripname;
	}

	public void setscripName(String scripname) {
		this._scripname = scripname;
	}

	/**
	 * Exposed as mrktRate while the backing field is _marketRate.
	 */
	public String getmrktRate() {
		return _marketRate;
	}

	public void setmrktRate(String marketRate) {
		this._marketRate = marketRate;
	}

	public String getnValFactor() {
		return _nvalFactor;
	}

	public void setnValFactor(String nvalFactor) {
		this._nvalFactor = nvalFactor;
	}

	public String getcnbfcEligible() {
		return _cnbfcEligible;
	}

	public void setcnbfcEligible(String cnbfcEligible) {
		this._cnbfcEligible = cnbfcEligible;
	}

	private String _clientcode;
	private String _scripcode;
	private String _scripname;
	private String _marketRate;
	private String _nvalFactor;
	private String _cnbfcEligible;
	/**
	 * Totals are stored separately, and nothing keeps _nTotakStk equal to the approved plus
	 * unapproved stock.
	 */
	private String _nQuantity;
	private String _nTotalAppStk;
	private String _nTotalUnAppStk;
	private String _nTotakStk;

}
