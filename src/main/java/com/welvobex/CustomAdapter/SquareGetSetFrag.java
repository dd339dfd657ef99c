/*
 * Holds one row of twenty-nine text values about a client's holding in a scrip, each behind its
 * own get_/set_ pair with no logic, validation or defaults. Every field is null until set.
 * Quantities, values, rates and balances are kept as strings, so callers parse them before any
 * arithmetic. Nothing links one field to another, such as _netQty to _sellQty, so the code that
 * fills the object must keep related values consistent.
 */
package com.welvobex.CustomAdapter;

/**
 * Only the default no-argument constructor exists, so each row is built by calling setters one at
 * a time. Without equals or hashCode, identical rows compare as different objects in collections.
 */
public class SquareGetSetFrag {

	private String _clientCode;
	private String _clientName;
	private String _scripCode;
	private String _netQty;
	private String _netVal;
	/**
	 * Nothing checks that _isinCode, _scripCode, _stkCode and _symBol refer to the same scrip.
	 * Each is stored independently as set.
	 */
	private String _isinCode;
	private String _scripName;
	private String _stkCode;
	private String _symBol;
	private String _series;
	private String _family;
	private String _termCode;
	private String _brCode;
	/**
	 * _SubCode starts with a capital S, unlike the fields around it, and its accessors keep that
	 * spelling: get_SubCode and set_SubCode.
	 */
	private String _SubCode;
	private String _subFamily;
	private String _dealerCode;
	private String _teamLeader;
	private String _introdCode;
	private String _relation;
	private String _productCode;
	/**
	 * _dpCode and _dpID are separate fields with separate accessors, so setting one leaves the
	 * other untouched.
	 */
	private String _dpCode;
	private String _group;
	private String _settlement;
	/**
	 * A string like the other numeric-looking fields. It is not computed from _netQty or _sellQty,
	 * only stored as set.
	 */
	private String _runBal;
	private String _booktype;
	private String _sellQty;
	/**
	 * A rate held as text. Multiplying it by a quantity requires the caller to parse both strings
	 * first.
	 */
	private String _markRate;
	private String _exch;
	private String _dpID;

	
	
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
	public String get_scripCode() {
		return _scripCode;
	}
	public void set_scripCode(String _scripCode) {
		this._scripCode = _scripCode;
	}
	public String get_netQty() {
		return _netQty;
	}
	public void set_netQty(String _netQty) {
		this._netQty = _netQty;
	}
	public String get_netVal() {
		return _netVal;
	}
	public void set_netVal(String _netVal) {
		this._netVal = _netVal;
	}
	public String get_isinCode() {
		return _isinCode;
	}
	public void set_isinCode(String _isinCode) {
		this._isinCode = _isinCode;
	}
	public String get_scripName() {
		return _scripName;
	}
	public void set_scripName(String _scripName) {
		this._scripName = _scripName;
	}
	public String get_stkCode() {
		return _stkCode;
	}
	public void set_stkCode(String _stkCode) {
		this._stkCode = _stkCode;
	}
	public String get_symBol() {
		return _symBol;
	}
	public void set_symBol(String _symBol) {
		this._symBol = _symBol;
	}
	public String get_series() {
		return _series;
	}
	public void set_series(String _series) {
		this._series = _series;
	}
	public String get_family() {
		return _family;
	}
	public void set_family(String _family) {
		this._family = _family;
	}
	public String get_termCode() {
		return _termCode;
	}
	public void set_termCode(String _termCode) {
		this._termCode = _termCode;
	}
	public String get_brCode() {
		return _brCode;
	}
	public void set_brCode(String _brCode) {
		this._brCode = _brCode;
	}
	public String get_SubCode() {
		return _SubCode;
	}
	public void set_SubCode(String _SubCode) {
		this._SubCode = _SubCode;
	}
	public String get_subFamily() {
		return _subFamily;
	}
	public void set_subFamily(String _subFamily) {
		this._subFamily = _subFamily;
	}
	public String get_dealerCode() {
		return _dealerCode;
	}
	public void set_dealerCode(String _dealerCode) {
		this._dealerCode = _dealerCode;
	}
	public String get_teamLeader() {
		return _teamLeader;
	}
	public void set_teamLeader(String _teamLeader) {
		this._teamLeader = _teamLeader;
	}
	public String get_introdCode() {
		return _introdCode;
	}
	public void set_introdCode(String _introdCode) {
		this._introdCode = _introdCode;
	}
	public String get_relation() {
		return _relation;
	}
	public void set_relation(String _relation) {
		this._relation = _relation;
	}
	public String get_productCode() {
		return _productCode;
	}
	public void set_productCode(String _productCode) {
		this._productCode = _productCode;
	}
	public String get_dpCode() {
		return _dpCode;
	}
	public void set_dpCode(String _dpCode) {
		this._dpCode = _dpCode;
	}
	public String get_group() {
		return _group;
	}
	public void set_group(String _group) {
		this._group = _group;
	}
	public String get_settlement() {
		return _settlement;
	}
	public void set_settlement(String _settlement) {
		this._settlement = _settlement;
	}
	public String get_runBal() {
		return _runBal;
	}
	public void set_runBal(String _runBal) {
		this._runBal = _runBal;
	}
	public String get_booktype() {
		return _booktype;
	}
	public void set_booktype(String _booktype) {
		this._booktype = _booktype;
	}
	public String get_sellQty() {
		return _sellQty;
	}
	public void set_sellQty(String _sellQty) {
		this._sellQty = _sellQty;
	}
	public String get_markRate() {
		return _markRate;
	}
	public void set_markRate(String _markRate) {
		this._markRate = _markRate;
	}
	public String get_exch() {
		return _exch;
	}
	public void set_exch(String _exch) {
		this._exch = _exch;
	}
	public String get_dpID() {
		return _dpID;
	}
	public void set_dpID(String _dpID) {
		this._dpID = _dpID;
	}
}
