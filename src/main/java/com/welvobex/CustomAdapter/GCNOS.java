/*
 * Stores one row of per-script position values as text, each reached through plain accessors that
 * pass the reference in or out with no arithmetic. Two naming styles coexist: underscore-style
 * pairs such as get_clientCode and GC-prefixed pairs such as getGCNetQty. Where the styles overlap
 * they reach the same field, so _scrpCode can be written by either setter and read by either
 * getter. Values such as net value or profit are not computed from quantities and rates here; the
 * caller must store each one. Fields left unset read back as null.
 */
package com.welvobex.CustomAdapter;

public class GCNOS {


	/**
	 * Shared by two accessor pairs, get_scrpCode/set_scrpCode and getGCscrpCode/setGCscrpCode, so
	 * a value set through one is what the other returns: setGCscrpCode("A") followed by
	 * get_scrpCode() gives "A".
	 */
	private String _scrpCode;
	private String _OverAllpLss;
	private String _RealpLss;
	/**
	 * Not kept in step with _purQty and _saleQty: storing purchase 10 and sale 4 leaves this field
	 * as whatever was last set, not 6.
	 */
	private String _netQty;
	private String _avg;
	private String _mktRt;
	private String _pLss;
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
	private String _exch;
	private String _booktype;
	private String _settlement;
	private String _tranDate;
	private String _todayPrLoss;
	private String _noOfTrades;
	private String _volTradedToday;
	private String _lastUpdateDate;
	
	private String _FamilyClientCode;
	private String _FamilyClientName;
	
	/**
	 * The accessors for _osAvg and _osVal appear before those fields are declared; field order has
	 * no effect in Java, so the getters work the same.
	 */
	private String _osQty;
	public String get_osQty() {
		return _osQty;
	}

	public void set_osQty(String _osQty) {
		this._osQty = _osQty;
	}

	public String get_osAvg() {
		return _osAvg;
	}

	public void set_osAvg(String _osAvg) {
		this._osAvg = _osAvg;
	}

	public String get_osVal() {
		return _osVal;
	}

	public void set_osVal(String _osVal) {
		this._osVal = _osVal;
	}

	private String _osAvg;
	private String _osVal;
	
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

	public String get_exch() {
		return _exch;
	}

	public void set_exch(String _exch) {
		this._exch = _exch;
	}

	public String get_booktype() {
		return _booktype;
	}

	public void set_booktype(String _booktype) {
		this._booktype = _booktype;
	}

	public String get_settlement() {
		return _settlement;
	}

	public void set_settlement(String _settlement) {
		this._settlement = _settlement;
	}

	public String get_tranDate() {
		return _tranDate;
	}

	public void set_tranDate(String _tranDate) {
		this._tranDate = _tranDate;
	}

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

	public String get_scrpCode() {
		return _scrpCode;
	}

	public void set_scrpCode(String _scrpCode) {
		this._scrpCode = _scrpCode;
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
	

	/**
	 * A second accessor name for _scrpCode, not a separate field; pointing either pair at a
	 * different field would split the two views of the code.
	 */
	public String getGCscrpCode()
	{
	return _scrpCode;
	}

	public void setGCscrpCode(String scripCode)
	{
	this._scrpCode = scripCode;
	}

	public String getGCNetQty()
	{
	return _netQty;
	}

	public void setGCNetQty(String netQty)
	{
	this._netQty = netQty;
	}

	public String getGCAvg()
	{
	return _avg;
	}

	public void setGCAvg(String avg)
	{
	this._avg = avg;
	}

	public String getGCMktRt()
	{
	return _mktRt;
	}

	public void setGCMktRt(String mktRt)
	{
	this._mktRt = mktRt;
	}

	/**
	 * Reads _pLss, which is distinct from _OverAllpLss, _RealpLss and _todayPrLoss; each of the
	 * four is stored separately and none is summed from the others.
	 */
	public String getGCProLoss()
	{
	return _pLss;
	}

	public void setGCProLoss(String proLss)
	{
	this._pLss = proLss;
	}

	public String getGCPurQty()
	{
	return _purQty;
	}

	public void setGCPurQty(String purQty)
	{
	this._purQty = purQty;
	}

	public String getGCSaleQty()
	{
	return _saleQty;
	}

	public void setGCSaleQty(String saleQty)
	{
	this._saleQty = saleQty;
	}

	public String getGCPurAvg()
	{
	return _purAvg;
	}

	public void setGCPurAvg(String purAvg)
	{
	this._purAvg = purAvg;
	}

	public String getGCSaleAvg()
	{
	return _saleAvg;
	}

	public void setGCSaleAvg(String saleAvg)
	{
	this._saleAvg = saleAvg;
	}

	public String getGCPurVal()
	{
	return _purVal;
	}

	public void setGCPurVal(String purVal)
	{
	this._purVal = purVal;
	}

	public String getGCSaleVal()
	{
	return _saleVal;
	}

	public void setGCSaleVal(String saleVal)
	{
	this._saleVal = saleVal;
	}

	public String getGCNetVal()
	{
	return _netVal;
	}

	public void setGCNetVal(String netVal)
	{
	this._netVal = netVal;
	}

	public String getGCMktVal()
	{
	return _mktVal;
	}

	public void setGCMktVal(String mktVal)
	{
	this._mktVal = mktVal;
	}

	/**
	 * _52WL is a legal field name because it begins with an underscore. A parameter named 52WL
	 * would not compile, since an identifier cannot start with a digit, hence WL52 in the setter.
	 */
	public String getGC52WL()
	{
	return _52WL;
	}

	public void setGC52WL(String WL52)
	{
	this._52WL = WL52;
	}

	public String getGC52WH()
	{
	return _52WH;
	}

	public void setGC52WH(String WH52)
	{
	this._52WH = WH52;
	}

	public String getGCCShortScript()
	{
	return _shortScript;
	}

	public void setGCCShortScript(String shortScript)
	{
	this._shortScript = shortScript;
	}
	
}
