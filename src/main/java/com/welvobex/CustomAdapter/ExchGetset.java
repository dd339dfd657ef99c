/*
 * Plain data holder of eleven String fields, each with a getter and setter that store and return
 * the value unchanged, with no validation and no shared state.
 */
package com.welvobex.CustomAdapter;

public class ExchGetset {

	/**
	 * _Exch, _Booktype, _BooktypeCode, _Settlement and _GroupCode form one group; nothing ties
	 * _Booktype to _BooktypeCode, so the caller has to keep them consistent.
	 */
	private String _Exch;
	private String _Booktype;
	private String _BooktypeCode;
	private String _Settlement;
	private String _GroupCode;

	/**
	 * The second group, _zoneCode, _zoneName, _regCode, _regName, _firmCode and _prodCode, is set
	 * field by field, and each field stays null until its setter runs.
	 */
	private String _zoneCode;
	private String _zoneName;
	private String _regCode;
	private String _regName;
	private String _firmCode;
	private String _prodCode;

	public String get_Exch() {
		return _Exch;
	}

	public void set_Exch(String _Exch) {
		this._Exch = _Exch;
	}

	public String get_Booktype() {
		return _Booktype;
	}

	public void set_Booktype(String _Booktype) {
		this._Booktype = _Booktype;
	}

	public String get_BooktypeCode() {
		return _BooktypeCode;
	}

	public void set_BooktypeCode(String _BooktypeCode) {
		this._BooktypeCode = _BooktypeCode;
	}

	public String get_Settlement() {
		return _Settlement;
	}

	public void set_Settlement(String _Settlement) {
		this._Settlement = _Settlement;
	}

	public String get_GroupCode() {
		return _GroupCode;
	}

	public void set_GroupCode(String _GroupCode) {
		this._GroupCode = _GroupCode;
	}

	public String get_zoneCode() {
		return _zoneCode;
	}

	public void set_zoneCode(String _zoneCode) {
		this._zoneCode = _zoneCode;
	}

	public String get_zoneName() {
		return _zoneName;
	}

	public void set_zoneName(String _zoneName) {
		this._zoneName = _zoneName;
	}

	public String get_regCode() {
		return _regCode;
	}

	public void set_regCode(String _regCode) {
		this._regCode = _regCode;
	}

	public String get_regName() {
		return _regName;
	}

	public void set_regName(String _regName) {
		this._regName = _regName;
	}

	public String get_firmCode() {
		return _firmCode;
	}

	public void set_firmCode(String _firmCode) {
		this._firmCode = _firmCode;
	}

	public String get_prodCode() {
		return _prodCode;
	}

	public void set_prodCode(String _prodCode) {
		this._prodCode = _prodCode;
	}

}
