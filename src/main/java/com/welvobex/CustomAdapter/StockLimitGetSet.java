/*
 * Holds a set of margin, collateral, charge and identifying fields, each stored as a String behind
 * a getter and setter with no validation or calculation. Callers fill it field by field and read
 * it back, and any field that was never set returns null. Numbers go in and come out as text, so
 * parsing, rounding and sign handling fall to the caller.
 */
package com.welvobex.CustomAdapter;

public class StockLimitGetSet {

	/**
	 * Each getter and setter name places an underscore after get or set, mirroring the underscored
	 * field name, and callers must use that spelling.
	 */
	public String get_ClientCode() {
		return _ClientCode;
	}

	public void set_ClientCode(String _ClientCode) {
		this._ClientCode = _ClientCode;
	}

	public String get_ClientName() {
		return _ClientName;
	}

	public void set_ClientName(String _ClientName) {
		this._ClientName = _ClientName;
	}

	public String get_NetRelMargin() {
		return _NetRelMargin;
	}

	public void set_NetRelMargin(String _NetRelMargin) {
		this._NetRelMargin = _NetRelMargin;
	}

	public String get_RelMargin() {
		return _RelMargin;
	}

	public void set_RelMargin(String _RelMargin) {
		this._RelMargin = _RelMargin;
	}

	/**
	 * The matching setter below is spelled set__StkBHcut with two underscores, so code that writes
	 * this field must use that exact name.
	 */
	public String get_StkBHcut() {
		return _StkBHcut;
	}

	public void set__StkBHcut(String _StkBHcut) {
		this._StkBHcut = _StkBHcut;
	}

	public String get_StockPosition() {
		return _StockPosition;
	}

	public void set_StockPosition(String _StockPosition) {
		this._StockPosition = _StockPosition;
	}

	public String get_OSSales() {
		return _OSSales;
	}

	public void set_OSSales(String _OSSales) {
		this._OSSales = _OSSales;
	}

	public String get_TotalStoc() {
		return _TotalStoc;
	}

	public void set_TotalStoc(String _TotalStoc) {
		this._TotalStoc = _TotalStoc;
	}

	public String get_CashMargin() {
		return _CashMargin;
	}

	public void set_CashMargin(String _CashMargin) {
		this._CashMargin = _CashMargin;
	}

	public String get_SpanMargin() {
		return _SpanMargin;
	}

	public void set_SpanMargin(String _SpanMargin) {
		this._SpanMargin = _SpanMargin;
	}

	public String get_Collaterals() {
		return _Collaterals;
	}

	public void set_Collaterals(String _Collaterals) {
		this._Collaterals = _Collaterals;
	}

	public String get_CollatBHcut() {
		return _CollatBHcut;
	}

	public void set_CollatBHcut(String _CollatBHcut) {
		this._CollatBHcut = _CollatBHcut;
	}

	/**
	 * This getter is spelled with two underscores while its setter set_FinanceDrCr has one; both
	 * read and write the same field, _FinanceDrCr.
	 */
	public String get__FinanceDrCr() {
		return _FinanceDrCr;
	}

	public void set_FinanceDrCr(String _FinanceDrCr) {
		this._FinanceDrCr = _FinanceDrCr;
	}

	public String get_UnRealizedAmt() {
		return _UnRealizedAmt;
	}

	public void set_UnRealizedAmt(String _UnRealizedAmt) {
		this._UnRealizedAmt = _UnRealizedAmt;
	}

	/**
	 * _MarginRequired, _FreeMargin and _TotalMargin are stored independently; setting one does not
	 * update the others, so the caller keeps any relation among them.
	 */
	public String get_MarginRequired() {
		return _MarginRequired;
	}

	public void set_MarginRequired(String _MarginRequired) {
		this._MarginRequired = _MarginRequired;
	}

	public String get_FreeMargin() {
		return _FreeMargin;
	}

	public void set_FreeMargin(String _FreeMargin) {
		this._FreeMargin = _FreeMargin;
	}

	public String get_TotalMargin() {
		return _TotalMargin;
	}

	public void set_TotalMargin(String _TotalMargin) {
		this._TotalMargin = _TotalMargin;
	}

	/**
	 * Status is free text like every other field, and no set of allowed values is enforced here.
	 */
	public String get_Status() {
		return _Status;
	}

	public void set_Status(String _Status) {
		this._Status = _Status;
	}

	public String get_BranchCode() {
		return _BranchCode;
	}

	public void set_BranchCode(String _BranchCode) {
		this._BranchCode = _BranchCode;
	}

	public String get_CTCLBranchCode() {
		return _CTCLBranchCode;
	}

	public void set_CTCLBranchCode(String _CTCLBranchCode) {
		this._CTCLBranchCode = _CTCLBranchCode;
	}

	public String get_PendingChqAccepted() {
		return _PendingChqAccepted;
	}

	public void set_PendingChqAccepted(String _PendingChqAccepted) {
		this._PendingChqAccepted = _PendingChqAccepted;
	}

	public String get_AdhocCharges() {
		return _AdhocCharges;
	}

	public void set_AdhocCharges(String _AdhocCharges) {
		this._AdhocCharges = _AdhocCharges;
	}

	public String get_AccruedInterest() {
		return _AccruedInterest;
	}

	public void set_AccruedInterest(String _AccruedInterest) {
		this._AccruedInterest = _AccruedInterest;
	}

	public String get_PISAmount() {
		return _PISAmount;
	}

	public void set_PISAmount(String _PISAmount) {
		this._PISAmount = _PISAmount;
	}

	public String get_DematCharges() {
		return _DematCharges;
	}

	public void set_DematCharges(String _DematCharges) {
		this._DematCharges = _DematCharges;
	}

	public String get_Scheme() {
		return _Scheme;
	}

	public void set_Scheme(String _Scheme) {
		this._Scheme = _Scheme;
	}

	/**
	 * Notional figures are kept as text with no unit or scale attached; readers must know the
	 * format the setter was given.
	 */
	public String get_FONotional() {
		return _FONotional;
	}

	public void set_FONotional(String _FONotional) {
		this._FONotional = _FONotional;
	}

	public String get_MFNotional() {
		return _MFNotional;
	}

	public void set_MFNotional(String _MFNotional) {
		this._MFNotional = _MFNotional;
	}

	public String get_CompanyName() {
		return _CompanyName;
	}

	public void set_CompanyName(String _CompanyName) {
		this._CompanyName = _CompanyName;
	}

	public String get_EmployeeCode() {
		return _EmployeeCode;
	}

	public void set_EmployeeCode(String _EmployeeCode) {
		this._EmployeeCode = _EmployeeCode;
	}

	public String get_BDRCode() {
		return _BDRCode;
	}

	public void set_BDRCode(String _BDRCode) {
		this._BDRCode = _BDRCode;
	}

	public String get_ClientCategory() {
		return _ClientCategory;
	}

	public void set_ClientCategory(String _ClientCategory) {
		this._ClientCategory = _ClientCategory;
	}

	/**
	 * Fields sit after the accessors. _NetRelMargin and _RelMargin are declared last even though
	 * their accessors come near the top, and that has no effect on behaviour.
	 */
	private String _ClientCode;
	private String _ClientName;
	private String _StkBHcut;
	private String _StockPosition;
	private String _OSSales;
	private String _TotalStoc;
	private String _CashMargin;
	private String _SpanMargin;
	private String _Collaterals;
	private String _CollatBHcut;
	private String _FinanceDrCr;
	private String _UnRealizedAmt;
	private String _MarginRequired;
	private String _FreeMargin;
	private String _TotalMargin;
	private String _Status;
	private String _BranchCode;
	private String _CTCLBranchCode;
	private String _PendingChqAccepted;
	private String _AdhocCharges;
	private String _AccruedInterest;
	private String _PISAmount;
	private String _DematCharges;
	private String _Scheme;
	private String _FONotional;
	private String _MFNotional;
	private String _CompanyName;
	private String _EmployeeCode;
	private String _BDRCode;
	private String _ClientCategory;
	private String _NetRelMargin;
	private String _RelMargin;


}
