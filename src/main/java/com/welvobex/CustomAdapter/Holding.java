/*
 * Holds one holding row as six text fields, reached by accessor pairs that store and return values
 * unchanged, with no computation between them.
 */
package com.welvobex.CustomAdapter;

public class Holding {
	private String _hlding;
	private String _isinCode;
	private String _qty;
	private String _mktRt;
	/**
	 * Not derived from _qty and _mktRt: storing quantity 10 and rate 5 leaves this null until
	 * setMktVal is called.
	 */
	private String _mktVal;
	private String _hldDetail;
	
	
	public String getisinCode()
	{
	return _isinCode;
	}

	public void setisinCode(String isinCode)
	{
		_isinCode = isinCode;
	}
	
	public String getHolding()
	{
	return _hlding;
	}

	public void setHolding(String hlding)
	{
		_hlding = hlding;
	}

	public String getQty()
	{
	return _qty;
	}

	public void setQty(String qty)
	{
		_qty = qty;
	}

	public String getMktRt()
	{
	return _mktRt;
	}

	public void setMktRt(String mktRt)
	{
		_mktRt = mktRt;
	}

	public String getMktVal()
	{
	return _mktVal;
	}

	public void setMktVal(String mktVal)
	{
		_mktVal = mktVal;
	}

	public String getHldDetail()
	{
	return _hldDetail;
	}

	public void setHldDetail(String hldDetail)
	{
		_hldDetail = hldDetail;
	}
	
	
}
