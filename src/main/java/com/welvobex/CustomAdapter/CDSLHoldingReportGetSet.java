/*
 * Holds six string values for one holding row, each behind a getter and setter whose names drop
 * the underscore. getisinCode keeps a lower-case i. _mktVal is its own field and is not computed
 * from _qty and _mktRt here, so it stays as set even if those change.
 */
package com.welvobex.CustomAdapter;

public class CDSLHoldingReportGetSet {
  
    private String _isinCode;
	private String _hlding;
	private String _qty;
    private String _mktRt;
    private String _mktVal;
    private String _hldDetail;
	
	public String getisinCode() {
		return _isinCode;
	}
	public void setisinCode(String isinCode) {
		this._isinCode = isinCode;
	}

	public String getHolding() 
	{
		return _hlding;
	}
	public void setHolding(String hlding) {
		this._hlding = hlding;
	}
	
	public String getQty() 
	{
		return _qty;
	}
	public void setQty(String qty) 
	{
		this._qty = qty;
	}
    
	public String getMktRt() {
		return _mktRt;
	}
	public void setMktRt(String mktRt) {
		this._mktRt = mktRt;
	}
	
	public String getMktVal() {
		return _mktVal;
	}
	public void setMktVal(String mktVal) {
		this._mktVal = mktVal;
	}

	public String getHldDetail() {
		return _hldDetail;
	}
	public void setHldDetail(String hldDetail) {
		this._hldDetail = hldDetail;
	}

	
}
