/*
 * Holds one row of 25 String values, identifying text plus quantity figures, each stored and
 * returned unchanged through a get/set pair with no parsing or validation. Callers populate it
 * field by field in any order. No getter computes anything from other fields, so totals or
 * differences between related quantities such as _benQty and _benAllocQty must be worked out by
 * the caller. Unset fields read as null, and without equals or hashCode two rows with identical
 * values are still distinct objects.
 */
package com.welvobex.CustomAdapter;

public class ShortGetSet 
{
	/**
	 * _scripcode and _clientcode are separate values; nothing here ties a row to one client or one
	 * scrip beyond what the caller sets.
	 */
	private String _scripcode;
	private String _scripname;
	private String _finShort;
	private String _clientcode;
	private String _clientname;
	private String _settlement;
	private String _exch;
	private String _booktype;
	/**
	 * Quantity fields are kept as text, so "100" and "50" must be parsed before adding them to get
	 * 150; joining the Strings directly with + would give "10050".
	 */
	private String _salesQty;
	private String _shortQty;
	private String _isinCode;
	/**
	 * _benQty, _poaQty, _payoutQty, _marginQty, _nbfcPoaQty and _pledgepoaQty each have an
	 * AllocQty counterpart, while _pledgeQty and _unpledgeQty have none. Each pair is two
	 * independent fields, and setting one never updates the other.
	 */
	private String _benQty;
	private String _benAllocQty;
	private String _pledgeQty;
	private String _unpledgeQty;
	private String _poaQty;
	private String _poaAllocQty;
	private String _payoutQty;
	private String _payoutAllocQty;
	private String _marginQty;
	private String _marginAllocQty;
	private String _nbfcPoaQty;
	private String _nbfcPoaAllocQty;
	private String _pledgepoaQty;
	private String _pledgepoaAllocQty;
	
	
	

	
	
	
	
	
	
	
	
	
	public String get_scripcode()
	{
		return _scripcode;
	}
	
	/**
	 * The this. qualifier is needed because the parameter shadows the field of the same name;
	 * every setter in the class relies on it.
	 */
	public void set_scripcode(String _scripcode)
	{
		this._scripcode = _scripcode;
	}
	
	public String get_scripname()
	{
		return _scripname;
	}
	
	public void set_scripname(String _scripname)
	{
		this._scripname = _scripname;
	}
	
	public String get_finShort()
	{
		return _finShort;
	}
	
	public void set_finShort(String _finShort)
	{
		this._finShort = _finShort;
	}
	
	public String get_clientcode()
	{
		return _clientcode;
	}
	
	public void set_clientcode(String _clientcode)
	{
		this._clientcode = _clientcode;
	}
	
	public String get_clientname()
	{
		return _clientname;
	}
	
	public void set_clientname(String _clientname)
	{
		this._clientname = _clientname;
	}
	
	public String get_settlement()
	{
		return _settlement;
	}
	
	public void set_settlement(String _settlement)
	{
		this._settlement = _settlement;
	}
	
	public String get_exch()
	{
		return _exch;
	}
	
	public void set_exch(String _exch)
	{
		this._exch = _exch;
	}
	
	public String get_booktype()
	{
		return _booktype;
	}
	
	public void set_booktype(String _booktype)
	{
		this._booktype = _booktype;
	}
	
	public String get_salesQty()
	{
		return _salesQty;
	}
	
	public void set_salesQty(String _salesQty)
	{
		this._salesQty = _salesQty;
	}
	
	public String get_shortQty()
	{
		return _shortQty;
	}
	
	public void set_shortQty(String _shortQty)
	{
		this._shortQty = _shortQty;
	}
	
	public String get_isinCode()
	{
		return _isinCode;
	}
	
	public void set_isinCode(String _isinCode)
	{
		this._isinCode = _isinCode;
	}
	
	public String get_benQty()
	{
		return _benQty;
	}
	
	public void set_benQty(String _benQty)
	{
		this._benQty = _benQty;
	}
	
	public String get_benAllocQty()
	{
		return _benAllocQty;
	}
	
	public void set_benAllocQty(String _benAllocQty)
	{
		this._benAllocQty = _benAllocQty;
	}
	
	public String get_pledgeQty()
	{
		return _pledgeQty;
	}
	
	public void set_pledgeQty(String _pledgeQty)
	{
		this._pledgeQty = _pledgeQty;
	}
	
	public String get_unpledgeQty()
	{
		return _unpledgeQty;
	}
	
	public void set_unpledgeQty(String _unpledgeQty)
	{
		this._unpledgeQty = _unpledgeQty;
	}
	
	public String get_poaQty()
	{
		return _poaQty;
	}
	
	public void set_poaQty(String _poaQty)
	{
		this._poaQty = _poaQty;
	}
	
	public String get_poaAllocQty()
	{
		return _poaAllocQty;
	}
	
	public void set_poaAllocQty(String _poaAllocQty)
	{
		this._poaAllocQty = _poaAllocQty;
	}
	
	public String get_payoutQty()
	{
		return _payoutQty;
	}
	
	public void set_payoutQty(String _payoutQty)
	{
		this._payoutQty = _payoutQty;
	}
	
	public String get_payoutAllocQty()
	{
		return _payoutAllocQty;
	}
	
	public void set_payoutAllocQty(String _payoutAllocQty)
	{
		this._payoutAllocQty = _payoutAllocQty;
	}
	
	public String get_marginQty()
	{
		return _marginQty;
	}
	
	public void set_marginQty(String _marginQty)
	{
		this._marginQty = _marginQty;
	}
	
	public String get_marginAllocQty()
	{
		return _marginAllocQty;
	}
	
	public void set_marginAllocQty(String _marginAllocQty)
	{
		this._marginAllocQty = _marginAllocQty;
	}
	
	public String get_nbfcPoaQty()
	{
		return _nbfcPoaQty;
	}
	
	public void set_nbfcPoaQty(String _nbfcPoaQty)
	{
		this._nbfcPoaQty = _nbfcPoaQty;
	}
	
	public String get_nbfcPoaAllocQty()
	{
		return _nbfcPoaAllocQty;
	}
	
	public void set_nbfcPoaAllocQty(String _nbfcPoaAllocQty)
	{
		this._nbfcPoaAllocQty = _nbfcPoaAllocQty;
	}
	
	public String get_pledgepoaQty()
	{
		return _pledgepoaQty;
	}
	
	public void set_pledgepoaQty(String _pledgepoaQty)
	{
		this._pledgepoaQty = _pledgepoaQty;
	}
	
	public String get_pledgepoaAllocQty()
	{
		return _pledgepoaAllocQty;
	}
	
	/**
	 * Like the others, this setter overwrites without checking, so a later call simply replaces
	 * the earlier text.
	 */
	public void set_pledgepoaAllocQty(String _pledgepoaAllocQty)
	{
		this._pledgepoaAllocQty = _pledgepoaAllocQty;
	}
	
	
}
