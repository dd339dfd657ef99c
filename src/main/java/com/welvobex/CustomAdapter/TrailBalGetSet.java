/*
 * Holds one row of text values: branch, account name and code, opening credit and debit, net debit
 * and credit, and debit and credit totals. Each has a getter and a setter that store or return the
 * String unchanged, with no arithmetic and no validation. Unset fields read as null because no
 * constructor assigns them.
 */
package com.welvobex.CustomAdapter;

public class TrailBalGetSet {
	private String _branchCode;
	private String _AccName;
	private String _AccCode;
	/**
	 * The net and total amounts are separate strings that nothing here derives from the opening
	 * amounts. An opening debit of 100 and a debit total of 50 give a net debit of 150 only if the
	 * filling code sets that value.
	 */
	private String _NetDebit;
	private String _NetCredit;
	
	private String _opnCr;
	private String _opnDr;
	private String _DebitTotal;
	private String _CreditTotal;
	public String get_branchCode() {
		return _branchCode;
	}
	public void set_branchCode(String _branchCode) {
		// As in the other setters of this class, the parameter shadows the field, so the this.
		// qualifier is required for the value to be stored.
		this._branchCode = _branchCode;
	}
	public String get_AccName() {
		return _AccName;
	}
	public void set_AccName(String _AccName) {
		this._AccName = _AccName;
	}
	public String get_AccCode() {
		return _AccCode;
	}
	public void set_AccCode(String _AccCode) {
		this._AccCode = _AccCode;
	}
	public String get_NetDebit() {
		return _NetDebit;
	}
	public void set_NetDebit(String _NetDebit) {
		this._NetDebit = _NetDebit;
	}
	
	public String get_NetCredit() {
		return _NetCredit;
	}
	public void set_NetCredit(String _NetCredit) {
		this._NetCredit = _NetCredit;
	}
	
	public  String get_opnCr() {
		return _opnCr;
	}
	public void set_opnCr(String _opnCr) {
		this._opnCr = _opnCr;
	}
	public String get_opnDr() {
		return _opnDr;
	}
	public void set_opnDr(String _opnDr) {
		this._opnDr = _opnDr;
	}
	public String get_DebitTotal() {
		return _DebitTotal;
	}
	public void set_DebitTotal(String _DebitTotal) {
		this._DebitTotal = _DebitTotal;
	}
	public String get_CreditTotal() {
		return _CreditTotal;
	}
	public void set_CreditTotal(String _CreditTotal) {
		this._CreditTotal = _CreditTotal;
	}
	
	
	
}
