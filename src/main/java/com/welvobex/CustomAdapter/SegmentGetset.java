/*
 * Holds six String values for one entry, each set and read back unchanged through a matching
 * get/set pair. Nothing is parsed, so the two date fields stay as whatever text callers supplied,
 * and any field left unset returns null.
 */
package com.welvobex.CustomAdapter;

public class SegmentGetset 
{
	
	private String _Exch;
	private String _Segment;
	private String _Activation;
	private String _agreementDate;
	private String _closureDate;
	private String _resnForAct;
	
	
	
	
	
	public String get_Exch()
	{
		return _Exch;
	}
	public void set_Exch(String _Exch)
	{
		this._Exch = _Exch;
	}
	
	
	public String get_Segment()
	{
		return _Segment;
	}
	public void set_Segment(String _Segment)
	{
		this._Segment = _Segment;
	}
	
	
	
	public String get_Activation()
	{
		return _Activation;
	}
	public void set_Activation(String _Activation)
	{
		this._Activation = _Activation;
	}
	
	public String get_agreementDate()
	{
		return _agreementDate;
	}
	/**
	 * Here the parameter name drops the underscore, so it does not shadow the field, unlike the
	 * first three setters.
	 */
	public void set_agreementDate(String agreementDate)
	{
		this._agreementDate = agreementDate;
	}
	
	
	public String get_closureDate()
	{
		return _closureDate;
	}
	public void set_closureDate(String closureDate)
	{
		this._closureDate = closureDate;
	}
	
	
	public String get_resnForAct()
	{
		return _resnForAct;
	}
	public void set_resnForAct(String resnForAct)
	{
		this._resnForAct = resnForAct;
	}
}
