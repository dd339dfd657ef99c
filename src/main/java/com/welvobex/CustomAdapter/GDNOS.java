/*
 * Stores one row of position values as text, each written and read through its own accessor pair,
 * with no computation or validation between fields. Accessors come in two styles, underscore names
 * such as get_clientCode and bare names such as getNetQty, but unlike GCNOS each field here has
 * just one pair. Compared with GCNOS it adds _price, _ot, _hiPrice, _lwPrice, _expiryDate and the
 * _out* fields, and keeps its market rate in _mktRate rather than _mktRt. Every field starts null
 * and is filled by setter calls in any order.
 */
package com.welvobex.CustomAdapter;

public class GDNOS {
	
	private String _scrpCode;
	private String _price;
	private String _ot;
	private String _netQty;
	private String _avg;
	/**
	 * Stored apart from _OverAllpLss, _RealpLss and _todayPrLoss. getProLoss returns only this
	 * field, and none of the four is computed from another.
	 */
	private String _pLss;
	private String _hiPrice;
	private String _lwPrice;
	private String _purQty;
	private String _saleQty;
	private String _purAvg;
	private String _saleAvg;
	private String _purVal;
	private String _saleVal;
	private String _netVal;
	private String _mktVal;
	private String _52WL;
	private String _52WH;
	private String _shortScript;
	private String _clientCode;
	private String _clientName;
	
	/**
	 * Held as text, so comparing two expiry values with String.compareTo orders them by
	 * characters, not by date, unless the stored format happens to sort that way.
	 */
	private String _expiryDate;

	public String get_expiryDate() {
		return _expiryDate;
	}

	public void set_expiryDate(String _expiryDate) {
		this._expiryDate = _expiryDate;
	}

	public String get_tranDate() {
		return _tranDate;
	}

	public void set_tranDate(String _tranDate) {
		this._tranDate = _tranDate;
	}

	/**
	 * Declared after its accessors; Java resolves fields regardless of order, so get_tranDate and
	 * set_tranDate use this field.
	 */
	private String _tranDate;
	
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

	public String get_FamilyClientCode() {
		return _FamilyClientCode;
	}

	public void set_FamilyClientCode(String _FamilyClientCode) {
		this._FamilyClientCode = _FamilyClientCode;
	}

	public String get_FamilyClientName() {
		return _FamilyClientName;
	}

	public void set_FamilyClientName(String _FamilyClientName) {
		this._FamilyClientName = _FamilyClientName;
	}

	private String _FamilyClientCode;
	private String _FamilyClientName;
	
	private String _todayPrLoss;
	private String _noOfTrades;
	private String _volTradedToday;
	private String _lastUpdateDate;
	
	public String get_todayPrLoss() {
		return _todayPrLoss;
	}

	public void set_todayPrLoss(String _todayPrLoss) {
		this._todayPrLoss = _todayPrLoss;
	}

	public String get_noOfTrades() {
		return _noOfTrades;
	}

	public void set_noOfTrades(String _noOfTrades) {
		this._noOfTrades = _noOfTrades;
	}

	public String get_volTradedToday() {
		return _volTradedToday;
	}

	public void set_volTradedToday(String _volTradedToday) {
		this._volTradedToday = _volTradedToday;
	}

	public String get_lastUpdateDate() {
		return _lastUpdateDate;
	}

	public void set_lastUpdateDate(String _lastUpdateDate) {
		this._lastUpdateDate = _lastUpdateDate;
	}

	/**
	 * _outQty, _outAvg and _outVal are independent: setting quantity 10 and average 5 does not set
	 * _outVal to 50, so the caller must store all three.
	 */
	private String _outQty;
	public String get_outQty() {
		return _outQty;
	}

	public void set_outQty(String _outQty) {
		this._outQty = _outQty;
	}

	public String get_outAvg() {
		return _outAvg;
	}

	public void set_outAvg(String _outAvg) {
		this._outAvg = _outAvg;
	}

	public String get_outVal() {
		return _outVal;
	}

	public void set_outVal(String _outVal) {
		this._outVal = _outVal;
	}

	private String _outAvg;
	private String _outVal;
	
	private String _OverAllpLss;
	private String _RealpLss;
	/**
	 * Only get_mktRate/set_mktRate reach this field, and there is no getMktRt here, so code that
	 * moves between this class and GCNOS must use the matching name.
	 */
	private String _mktRate;
	
	
	
	
	public String get_mktRate() {
		return _mktRate;
	}

	public void set_mktRate(String _mktRate) {
		this._mktRate = _mktRate;
	}

	public String get_OverAllpLss() {
		return _OverAllpLss;
	}

	public void set_OverAllpLss(String _OverAllpLss) {
		this._OverAllpLss = _OverAllpLss;
	}

	public String get_RealpLss() {
		return _RealpLss;
	}

	public void set_RealpLss(String _RealpLss) {
		this._RealpLss = _RealpLss;
	}

	public String getscrpCode()
	{
	return _scrpCode;
	}

	/**
	 * Assigns without "this." because the parameter is named scripCode, not _scrpCode, so it does
	 * not shadow the field.
	 */
	public void setscrpCode(String scripCode)
	{
		_scrpCode = scripCode;
	}

	public String getPrice()
	{
	return _price;
	}

	public void setPrice(String price)
	{
		_price = price;
	}

	public String getOt()
	{
	return _ot;
	}

	public void setOt(String ot)
	{
		_ot = ot;
	}

	public String getNetQty()
	{
	return _netQty;
	}

	public void setNetQty(String netQty)
	{
		_netQty = netQty;
	}

	public String getAvg()
	{
	return _avg;
	}

	public void setAvg(String avg)
	{
		_avg = avg;
	}

	public String getProLoss()
	{
	return _pLss;
	}

	public void setProLoss(String proLss)
	{
		_pLss = proLss;
	}

	public String getHiPrice()
	{
	return _hiPrice;
	}

	public void setHiPrice(String hiPrice)
	{
		_hiPrice = hiPrice;
	}

	public String getLwPrice()
	{
	return _lwPrice;
	}

	public void setLwPrice(String lwPrice)
	{
		_lwPrice = lwPrice;
	}

	public String getPurQty()
	{
	return _purQty;
	}

	public void setPurQty(String purQty)
	{
		_purQty = purQty;
	}

	public String getSaleQty()
	{
	return _saleQty;
	}

	public void setSaleQty(String saleQty)
	{
		_saleQty = saleQty;
	}

	public String getPurAvg()
	{
	return _purAvg;
	}

	public void setPurAvg(String purAvg)
	{
		_purAvg = purAvg;
	}

	public String getSaleAvg()
	{
	return _saleAvg;
	}

	public void setSaleAvg(String saleAvg)
	{
		_saleAvg = saleAvg;
	}

	public String getPurVal()
	{
	return _purVal;
	}

	public void setPurVal(String purVal)
	{
		_purVal = purVal;
	}

	public String getSaleVal()
	{
	return _saleVal;
	}

	public void setSaleVal(String saleVal)
	{
		_saleVal = saleVal;
	}

	public String getNetVal()
	{
	return _netVal;
	}

	public void setNetVal(String netVal)
	{
		_netVal = netVal;
	}

	public String getMktVal()
	{
	return _mktVal;
	}

	public void setMktVal(String mktVal)
	{
		_mktVal = mktVal;
	}

	public String get52WL()
	{
	return _52WL;
	}

	/**
	 * A parameter named 52WL would not compile as a Java identifier, hence WL52; the value is
	 * stored unchanged in _52WL.
	 */
	public void set52WL(String WL52)
	{
		_52WL = WL52;
	}

	public String get52WH()
	{
	return _52WH;
	}

	public void set52WH(String WH52)
	{
		_52WH = WH52;
	}

	/**
	 * Returns _shortScript, a field separate from _scrpCode; setting one leaves the other
	 * unchanged.
	 */
	public String getCShortScript()
	{
	return _shortScript;
	}

	public void setCShortScript(String shortScript)
	{
		_shortScript = shortScript;
	}
	
}
