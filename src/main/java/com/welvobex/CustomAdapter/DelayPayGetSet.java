/*
 * Plain data holder for one row: a client code, a client name, _Interest and one value for each of
 * the twelve months, all Strings whose setters and getters store and return them unchanged.
 */
package com.welvobex.CustomAdapter;

public class DelayPayGetSet {
	/**
	 * Every field starts as null, so a getter called before its setter returns null and display
	 * code has to allow for that.
	 */
	private String _clientCode, _ClientName, _Interest, _Jan, _Feb, _March;
	/**
	 * One field per calendar month, with _Jan to _March on the line above; each is set on its own,
	 * and nothing checks that all twelve are filled.
	 */
	private String _April, _May, _June, _July, _Aug, _Sept, _Oct, _Nov, _Dec;

	public String get_clientCode() {
		return _clientCode;
	}

	public void set_clientCode(String _clientCode) {
		this._clientCode = _clientCode;
	}

	public String get_ClientName() {
		return _ClientName;
	}

	public void set_ClientName(String _ClientName) {
		this._ClientName = _ClientName;
	}

	public String get_Interest() {
		return _Interest;
	}

	public void set_Interest(String _Interest) {
		this._Interest = _Interest;
	}

	public String get_Jan() {
		return _Jan;
	}

	public void set_Jan(String _Jan) {
		this._Jan = _Jan;
	}

	public String get_Feb() {
		return _Feb;
	}

	public void set_Feb(String _Feb) {
		this._Feb = _Feb;
	}

	public String get_March() {
		return _March;
	}

	public void set_March(String _March) {
		this._March = _March;
	}

	public String get_April() {
		return _April;
	}

	public void set_April(String _April) {
		this._April = _April;
	}

	public String get_May() {
		return _May;
	}

	public void set_May(String _May) {
		this._May = _May;
	}

	public String get_June() {
		return _June;
	}

	public void set_June(String _June) {
		this._June = _June;
	}

	public String get_July() {
		return _July;
	}

	public void set_July(String _July) {
		this._July = _July;
	}

	public String get_Aug() {
		return _Aug;
	}

	public void set_Aug(String _Aug) {
		this._Aug = _Aug;
	}

	public String get_Sept() {
		return _Sept;
	}

	public void set_Sept(String _Sept) {
		this._Sept = _Sept;
	}

	public String get_Oct() {
		return _Oct;
	}

	public void set_Oct(String _Oct) {
		this._Oct = _Oct;
	}

	public String get_Nov() {
		return _Nov;
	}

	public void set_Nov(String _Nov) {
		this._Nov = _Nov;
	}

	public String get_Dec() {
		return _Dec;
	}

	public void set_Dec(String _Dec) {
		this._Dec = _Dec;
	}

}
