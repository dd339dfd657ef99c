/*
 * Holds one row of twelve text values, each with a plain getter and setter, where several fields
 * come in previous, current and difference groups. No field is derived from the others. A
 * difference holds only what was passed to its setter, so it stays unchanged if the values beside
 * it are later reset.
 */
package com.welvobex.CustomAdapter;

public class SpanMarginGetSet {

	private String _exchange;
	private String _FoCode;
	private String _FoName;
	private String _prevSpan;
	private String _spanMargin;
	private String _spanDiff;
	private String _prevMVM;
	private String _mvmDiff;
	private String _mvmMargin;
	private String _prevTotal;
	private String _totalMargin;
	private String _netDiff;

	public String get_exchange() {
		return _exchange;
	}

	/**
	 * Unlike the other setters, this parameter has no leading underscore. The effect is the same
	 * plain assignment.
	 */
	public void set_exchange(String exchange) {
		this._exchange = exchange;
	}

	public String get_FoCode() {
		return _FoCode;
	}

	public void set_FoCode(String _FoCode) {
		this._FoCode = _FoCode;
	}

	public String get_FoName() {
		return _FoName;
	}

	public void set_FoName(String _FoName) {
		this._FoName = _FoName;
	}

	public String get_prevSpan() {
		return _prevSpan;
	}

	public void set_prevSpan(String _prevSpan) {
		this._prevSpan = _prevSpan;
	}

	public String get_spanMargin() {
		return _spanMargin;
	}

	public void set_spanMargin(String _spanMargin) {
		this._spanMargin = _spanMargin;
	}

	/**
	 * The getter has two underscores, get__spanDiff, while the setter is set_spanDiff. Callers and
	 * any name-based property lookup must use these exact spellings.
	 */
	public String get__spanDiff() {
		return _spanDiff;
	}

	public void set_spanDiff(String _spanDiff) {
		this._spanDiff = _spanDiff;
	}

	public String get_prevMVM() {
		return _prevMVM;
	}

	public void set_prevMVM(String _prevMVM) {
		this._prevMVM = _prevMVM;
	}

	public String get_mvmDiff() {
		return _mvmDiff;
	}

	public void set_mvmDiff(String _mvmDiff) {
		this._mvmDiff = _mvmDiff;
	}

	public String get_mvmMargin() {
		return _mvmMargin;
	}

	public void set_mvmMargin(String _mvmMargin) {
		this._mvmMargin = _mvmMargin;
	}

	public String get_prevTotal() {
		return _prevTotal;
	}

	public void set_prevTotal(String _prevTotal) {
		this._prevTotal = _prevTotal;
	}

	public String get_totalMargin() {
		return _totalMargin;
	}

	public void set_totalMargin(String _totalMargin) {
		this._totalMargin = _totalMargin;
	}

	public String get_netDiff() {
		return _netDiff;
	}

	public void set_netDiff(String _netDiff) {
		this._netDiff = _netDiff;
	}
}
