/*
 * Carries one row of fifteen string values, each behind a plain getter and setter: _Exch, six
 * Per/Min pairs, _Delivery and _oneSide. No value is parsed, validated or computed. Fields start
 * null, and each getter returns what its setter last stored, so a caller needing numbers must
 * convert them and handle null or unparseable text itself.
 */
package com.welvobex.CustomAdapter;

public class BrockGetset {

	public String get_Exch() {
		return _Exch;
	}

	/**
	 * The parameter shares the field's name and shadows it, so this. is required for the value to
	 * reach the field; every setter here follows that pattern.
	 */
	public void set_Exch(String _Exch) {
		this._Exch = _Exch;
	}

	public String get_DelPer() {
		return _DelPer;
	}

	public void set_DelPer(String _DelPer) {
		this._DelPer = _DelPer;
	}

	public String get_DelMin() {
		return _DelMin;
	}

	public void set_DelMin(String _DelMin) {
		this._DelMin = _DelMin;
	}

	public String get_Delivery() {
		return _Delivery;
	}

	public void set_Delivery(String _Delivery) {
		this._Delivery = _Delivery;
	}

	public String get_JobPer() {
		return _JobPer;
	}

	public void set_JobPer(String _JobPer) {
		this._JobPer = _JobPer;
	}

	public String get_JobMin() {
		return _JobMin;
	}

	public void set_JobMin(String _JobMin) {
		this._JobMin = _JobMin;
	}

	public String get_FutPer() {
		return _FutPer;
	}

	public void set_FutPer(String _FutPer) {
		this._FutPer = _FutPer;
	}

	public String get_FutMin() {
		return _FutMin;
	}

	public void set_FutMin(String _FutMin) {
		this._FutMin = _FutMin;
	}

	public String get_OptPer() {
		return _OptPer;
	}

	public void set_OptPer(String _OptPer) {
		this._OptPer = _OptPer;
	}

	public String get_OptMin() {
		return _OptMin;
	}

	public void set_OptMin(String _OptMin) {
		this._OptMin = _OptMin;
	}

	public String get_CurFutPer() {
		return _CurFutPer;
	}

	public void set_CurFutPer(String _CurFutPer) {
		this._CurFutPer = _CurFutPer;
	}

	public String get_CurFutMin() {
		return _CurFutMin;
	}

	public void set_CurFutMin(String _CurFutMin) {
		this._CurFutMin = _CurFutMin;
	}

	public String get_CurOptPer() {
		return _CurOptPer;
	}

	public void set_CurOptPer(String _CurOptPer) {
		this._CurOptPer = _CurOptPer;
	}

	public String get_CurOptMin() {
		return _CurOptMin;
	}

	public void set_CurOptMin(String _CurOptMin) {
		this._CurOptMin = _CurOptMin;
	}

	public String get_oneSide() {
		return _oneSide;
	}

	public void set_oneSide(String _oneSide) {
		this._oneSide = _oneSide;
	}

	/**
	 * All fields are private, so the accessors are the only access from outside. Per and Min
	 * fields are paired by name only, and nothing here relates one to the other.
	 */
	private String _Exch;
	private String _DelPer;
	private String _DelMin;
	private String _Delivery;
	private String _JobPer;
	private String _JobMin;
	private String _FutPer;
	private String _FutMin;
	private String _OptPer;
	private String _OptMin;
	private String _CurFutPer;
	private String _CurFutMin;
	private String _CurOptPer;
	private String _CurOptMin;
	private String _oneSide;

}
