/*
 * Holds one client's identifying values as strings: internal, branch, client, term and _delear
 * codes, name and family. Each accessor stores or returns its field unchanged, and unset fields
 * stay null.
 */
package com.welvobex.CustomAdapter;

public class ClientGetset {
	
	private String _internalCode;
	private String _branchCode;
	private String _clientName;
	private String _clientCode;
	private String _termCode;
	/**
	 * The accessors keep the same spelling, so callers must use get_delearCode and set_delearCode.
	 */
	private String _delearCode;
	private String _family;
	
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
	public String get_internalCode() {
		return _internalCode;
	}
	public void set_internalCode(String _internalCode) {
		this._internalCode = _internalCode;
	}
	public String get_branchCode() {
		return _branchCode;
	}
	public void set_branchCode(String _branchCode) {
		this._branchCode = _branchCode;
	}
	public String get_termCode() {
		return _termCode;
	}
	public void set_termCode(String _termCode) {
		this._termCode = _termCode;
	}
	public String get_delearCode() {
		return _delearCode;
	}
	public void set_delearCode(String _delearCode) {
		this._delearCode = _delearCode;
	}
	public String get_family() {
		return _family;
	}
	public void set_family(String _family) {
		this._family = _family;
	}
	
	

}
