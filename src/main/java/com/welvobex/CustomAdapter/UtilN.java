/*
 * Holds a set of text figures named for net margin, financing, demat stock, collateral, POA, two
 * UM values and a utilisation percentage. Each is reached through a getter and a setter that only
 * store or return the String. Nothing is derived, so the percentage and UM values are whatever the
 * caller set, and unset fields are null.
 */
package com.welvobex.CustomAdapter;

public class UtilN {	
	private String _ntMrgn;
	private String _financ;
	private String _dmtStk;
	private String _colla;
	private String _poa;
	private String _umOnFinBal;
	private String _umOnNetMarg;
	/**
	 * _perUtil is not computed from the other fields. Storing a margin of 200 and a financing
	 * figure of 50 leaves this unchanged until its own setter runs.
	 */
	private String _perUtil;
	public String getNtMrgn() {
		return _ntMrgn;
	}
	public void setNtMrgn(String ntMrgn) {
		// The parameter name lacks the underscore, so it does not shadow the field and no this. is
		// needed. The same holds for every setter in this class.
		_ntMrgn = ntMrgn;
	}
	public String getFinanc() {
		return _financ;
	}
	public void setFinanc(String financ) {
		_financ = financ;
	}
	public String getDmtStk() {
		return _dmtStk;
	}
	public void setDmtStk(String dmtStk) {
		_dmtStk = dmtStk;
	}
	public String getColla() {
		return _colla;
	}
	public void setColla(String colla) {
		_colla = colla;
	}
	public String getPoa() {
		return _poa;
	}
	public void setPoa(String poa) {
		_poa = poa;
	}
	public String getUmOnFinBal() {
		return _umOnFinBal;
	}
	public void setUmOnFinBal(String umOnFinBal) {
		_umOnFinBal = umOnFinBal;
	}
	public String getUmOnNetMarg() {
		return _umOnNetMarg;
	}
	public void setUmOnNetMarg(String umOnNetMarg) {
		_umOnNetMarg = umOnNetMarg;
	}
	public String getPerUtil() {
		return _perUtil;
	}
	public void setPerUtil(String perUtil) {
		_perUtil = perUtil;
	}
	
}
