/*
 * Carries one row of stock-related text values: beneficiary, POA and pledge stock, ISIN, exchange
 * codes, market rate, valuation, net stock, market value, quantities to deliver or receive, and
 * several factor and quantity figures. Every value is a private String reached through a getter
 * and a setter with no conversion or checks. Accessor names do not always match the field names,
 * so a maintainer must look at each body to see which field it reaches. Unset fields read as null.
 */
package com.welvobex.CustomAdapter;

public class UltDel {	
	private String _benStk;
	private String _poaStk;
	private String _isinCd;
	private String _nseSym;
	private String _bseCode;
	/**
	 * Market rate, _val and _marketValue are stored separately. Market value is not computed as
	 * rate times net stock, so a rate of 20 with net stock of 5 yields 100 only if the caller sets
	 * it.
	 */
	private String  _mktRt;
	private String _val;
	private String  _netStk;
	private String _marketValue;
	private String _shortScript;
	private String _scrpCode;
	private String _toDel;
	private String _toRec;
	private String _marginQty;
	private String _grosspoaQty;
	/**
	 * _netfactorVal and _nvalfactore are two distinct fields with distinct accessor pairs. Writing
	 * one never changes the other.
	 */
	private String _netfactorVal;
	private String _recieved;
	private String _soldqty;
	private String _delivered;
	private String _purchases;
	private String _openQty;
	private String _nvalfactore;
	private String _illiquid;
	private String _napproved;
	private String _pledgeStk;
	public String get_pledgeStk() {
		return _pledgeStk;
	}
	public void set_pledgeStk(String _pledgeStk) {
		this._pledgeStk = _pledgeStk;
	}
	public String get_napproved() {
		return _napproved;
	}
	public void set_napproved(String _napproved) {
		this._napproved = _napproved;
	}
	public String get_illiquid() {
		return _illiquid;
	}
	public void set_illiquid(String _illiquid) {
		this._illiquid = _illiquid;
	}
	public String get_nvalfactore() {
		return _nvalfactore;
	}
	public void set_nvalfactore(String _nvalfactore) {
		this._nvalfactore = _nvalfactore;
	}
	public String get_openQty() {
		return _openQty;
	}
	public void set_openQty(String _openQty) {
		this._openQty = _openQty;
	}
	public String get_purchases() {
		return _purchases;
	}
	public void set_purchases(String _purchases) {
		this._purchases = _purchases;
	}
	public String get_delivered() {
		return _delivered;
	}
	public void set_delivered(String _delivered) {
		this._delivered = _delivered;
	}
	public String get_soldqty() {
		return _soldqty;
	}
	public void set_soldqty(String _soldqty) {
		this._soldqty = _soldqty;
	}
	public String get_recieved() {
		return _recieved;
	}
	public void set_recieved(String _recieved) {
		this._recieved = _recieved;
	}
	public String get_netfactorVal() {
		return _netfactorVal;
	}
	public void set_netfactorVal(String _netfactorVal) {
		this._netfactorVal = _netfactorVal;
	}
	public String get_grosspoaQty() {
		return _grosspoaQty;
	}
	public void set_grosspoaQty(String _grosspoaQty) {
		this._grosspoaQty = _grosspoaQty;
	}
	public String get_marginQty() {
		return _marginQty;
	}
	public void set_marginQty(String _marginQty) {
		this._marginQty = _marginQty;
	}
	
	/**
	 * getscrpCode and setscrpCode use the field _scrpCode, while the setter's parameter is named
	 * scripCode. Because the names differ, the bare assignment needs no this.
	 */
	public String getscrpCode() {
		return _scrpCode;
	}
	public void setscrpCode(String scripCode) {
		_scrpCode = scripCode;
	}
	public String getToDel() {
		return _toDel;
	}
	public void setToDel(String toDel) {
		_toDel = toDel;
	}
	public String getToRec() {
		return _toRec;
	}
	public void setToRec(String toRec) {
		_toRec = toRec;
	}
	public String getBenStock() {
		return _benStk;
	}
	/**
	 * getBenStock and setBenStock map to _benStk. The this. here is not needed, since the
	 * parameter name differs, and it has the same effect as the bare assignments nearby.
	 */
	public void setBenStock(String benStock) {
		this._benStk = benStock;
	}
	public String getPoaStock() {
		return _poaStk;
	}
	public void setPoaStock(String poaStock) {
		_poaStk = poaStock;
	}
	public String getIsinCode() {
		return _isinCd;
	}
	public void setIsinCode(String isinCd) {
		_isinCd = isinCd;
	}
	public String getNseSym() {
		return _nseSym;
	}
	public void setNseSym(String nseSym) {
		_nseSym = nseSym;
	}
	public String getBseCode() {
		return _bseCode;
	}
	public void setBseCode(String bseCode) {
		_bseCode = bseCode;
	}
	public String getMktRate() {
		return _mktRt;
	}
	/**
	 * The setter is spelled setMktrate with a lower-case r, but the getter is getMktRate. Both
	 * reach _mktRt, and callers must use each spelling as written.
	 */
	public void setMktrate(String mktRate) {
		this._mktRt = mktRate;
	}
	/**
	 * getValuation and setValuation read and write _val. Searching for a method named after the
	 * field will not find them.
	 */
	public String getValuation() {
		return _val;
	}
	public void setValuation(String val) {
		_val = val;
	}
	public String getNetStock() {
		return _netStk;
	}
	public void setNetStock(String netStock) {
		_netStk = netStock;
	}
	/**
	 * getCShortScript and setCShortScript reach _shortScript. The C appears in the method names
	 * only.
	 */
	public String getCShortScript() {
		return _shortScript;
	}
	public void setCShortScript(String shortScript) {
		_shortScript = shortScript;
	}
	public String getMarketValue() {
		return _marketValue;
	}
	public void setMarketValue(String marketValue) {
		_marketValue = marketValue;
	}

}
