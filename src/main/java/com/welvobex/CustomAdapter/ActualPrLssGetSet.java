/*
 * Holds one record of string values, each with a plain getter and setter and no other logic. The
 * NODE_-prefixed fields have no access modifier, so other classes in this package can read or
 * write them directly. The five underscore-prefixed fields are private and reachable only through
 * their accessors. Nothing is parsed, checked or derived. Every field starts null, and each getter
 * returns whatever its setter last stored.
 */
package com.welvobex.CustomAdapter;

public class ActualPrLssGetSet {

	/**
	 * Returns null until setNODE_NDRQUANTITY has been called. The value is kept as text, so a
	 * caller that needs a number must parse it itself and handle null or text that doesn't parse;
	 * the same applies to every getter here.
	 */
	public String getNODE_NDRQUANTITY() {
		return NODE_NDRQUANTITY;
	}

	/**
	 * The parameter starts with a lower-case letter, so the bare NODE_NDRQUANTITY on the left
	 * still means the field. If the parameter were renamed to exactly the field's name, this line
	 * would assign the parameter to itself and leave the field null. Every NODE_ setter below
	 * relies on the same spelling difference.
	 */
	public void setNODE_NDRQUANTITY(String nODE_NDRQUANTITY) {
		NODE_NDRQUANTITY = nODE_NDRQUANTITY;
	}

	public String getNODE_NDEBITVALUE() {
		return NODE_NDEBITVALUE;
	}

	public void setNODE_NDEBITVALUE(String nODE_NDEBITVALUE) {
		NODE_NDEBITVALUE = nODE_NDEBITVALUE;
	}

	public String getNODE_NCRQUANTITY() {
		return NODE_NCRQUANTITY;
	}

	public void setNODE_NCRQUANTITY(String nODE_NCRQUANTITY) {
		NODE_NCRQUANTITY = nODE_NCRQUANTITY;
	}

	public String getNODE_NCREDITVALUE() {
		return NODE_NCREDITVALUE;
	}

	public void setNODE_NCREDITVALUE(String nODE_NCREDITVALUE) {
		NODE_NCREDITVALUE = nODE_NCREDITVALUE;
	}

	public String getNODE_NNETQUANTITY() {
		return NODE_NNETQUANTITY;
	}

	public void setNODE_NNETQUANTITY(String nODE_NNETQUANTITY) {
		NODE_NNETQUANTITY = nODE_NNETQUANTITY;
	}

	public String getNODE_NDELVALUE() {
		return NODE_NDELVALUE;
	}

	public void setNODE_NDELVALUE(String nODE_NDELVALUE) {
		NODE_NDELVALUE = nODE_NDELVALUE;
	}

	public String getNODE_NAVERAGE() {
		return NODE_NAVERAGE;
	}

	public void setNODE_NAVERAGE(String nODE_NAVERAGE) {
		NODE_NAVERAGE = nODE_NAVERAGE;
	}

	public String getNODE_NSPECDRQTY() {
		return NODE_NSPECDRQTY;
	}

	public void setNODE_NSPECDRQTY(String nODE_NSPECDRQTY) {
		NODE_NSPECDRQTY = nODE_NSPECDRQTY;
	}

	public String getNODE_NSPECDRVALUE() {
		return NODE_NSPECDRVALUE;
	}

	public void setNODE_NSPECDRVALUE(String nODE_NSPECDRVALUE) {
		NODE_NSPECDRVALUE = nODE_NSPECDRVALUE;
	}

	public String getNODE_NSPECCRQTY() {
		return NODE_NSPECCRQTY;
	}

	public void setNODE_NSPECCRQTY(String nODE_NSPECCRQTY) {
		NODE_NSPECCRQTY = nODE_NSPECCRQTY;
	}

	public String getNODE_NSPECCRVALUE() {
		return NODE_NSPECCRVALUE;
	}

	public void setNODE_NSPECCRVALUE(String nODE_NSPECCRVALUE) {
		NODE_NSPECCRVALUE = nODE_NSPECCRVALUE;
	}

	public String getNODE_NCASHCHARGES() {
		return NODE_NCASHCHARGES;
	}

	public void setNODE_NCASHCHARGES(String nODE_NCASHCHARGES) {
		NODE_NCASHCHARGES = nODE_NCASHCHARGES;
	}

	public String getNODE_NFOCHARGES() {
		return NODE_NFOCHARGES;
	}

	public void setNODE_NFOCHARGES(String nODE_NFOCHARGES) {
		NODE_NFOCHARGES = nODE_NFOCHARGES;
	}

	public String getNODE_NDELIVERYPRLO() {
		return NODE_NDELIVERYPRLO;
	}

	public void setNODE_NDELIVERYPRLO(String nODE_NDELIVERYPRLO) {
		NODE_NDELIVERYPRLO = nODE_NDELIVERYPRLO;
	}

	/**
	 * A separate field from NODE_NOVERALLPROFITLOSS; setting either one leaves the other
	 * unchanged.
	 */
	public String getNODE_NOVERALLPROFITLOSSONOPTIONS() {
		return NODE_NOVERALLPROFITLOSSONOPTIONS;
	}

	public void setNODE_NOVERALLPROFITLOSSONOPTIONS(
			String nODE_NOVERALLPROFITLOSSONOPTIONS) {
		NODE_NOVERALLPROFITLOSSONOPTIONS = nODE_NOVERALLPROFITLOSSONOPTIONS;
	}

	public String getNODE_NOVERALLPROFITLOSS() {
		return NODE_NOVERALLPROFITLOSS;
	}

	public void setNODE_NOVERALLPROFITLOSS(String nODE_NOVERALLPROFITLOSS) {
		NODE_NOVERALLPROFITLOSS = nODE_NOVERALLPROFITLOSS;
	}

	public String getNODE_NFOSQOFFQTY() {
		return NODE_NFOSQOFFQTY;
	}

	public void setNODE_NFOSQOFFQTY(String nODE_NFOSQOFFQTY) {
		NODE_NFOSQOFFQTY = nODE_NFOSQOFFQTY;
	}

	public String getNODE_NFOSQOFFVALUE() {
		return NODE_NFOSQOFFVALUE;
	}

	public void setNODE_NFOSQOFFVALUE(String nODE_NFOSQOFFVALUE) {
		NODE_NFOSQOFFVALUE = nODE_NFOSQOFFVALUE;
	}

	public String getNODE_NUNOPTBOOKEDPROLOSS() {
		return NODE_NUNOPTBOOKEDPROLOSS;
	}

	public void setNODE_NUNOPTBOOKEDPROLOSS(String nODE_NUNOPTBOOKEDPROLOSS) {
		NODE_NUNOPTBOOKEDPROLOSS = nODE_NUNOPTBOOKEDPROLOSS;
	}

	public String getNODE_NFUTUNBOOKEDPROLOSS() {
		return NODE_NFUTUNBOOKEDPROLOSS;
	}

	public void setNODE_NFUTUNBOOKEDPROLOSS(String nODE_NFUTUNBOOKEDPROLOSS) {
		NODE_NFUTUNBOOKEDPROLOSS = nODE_NFUTUNBOOKEDPROLOSS;
	}

	public String getNODE_NOPTBOOKEDPROLOSS() {
		return NODE_NOPTBOOKEDPROLOSS;
	}

	public void setNODE_NOPTBOOKEDPROLOSS(String nODE_NOPTBOOKEDPROLOSS) {
		NODE_NOPTBOOKEDPROLOSS = nODE_NOPTBOOKEDPROLOSS;
	}

	public String getNODE_NFUTBOOKEDPROLOSS() {
		return NODE_NFUTBOOKEDPROLOSS;
	}

	public void setNODE_NFUTBOOKEDPROLOSS(String nODE_NFUTBOOKEDPROLOSS) {
		NODE_NFUTBOOKEDPROLOSS = nODE_NFUTBOOKEDPROLOSS;
	}

	public String getNODE_NFOBOOKEDPROLOSS() {
		return NODE_NFOBOOKEDPROLOSS;
	}

	public void setNODE_NFOBOOKEDPROLOSS(String nODE_NFOBOOKEDPROLOSS) {
		NODE_NFOBOOKEDPROLOSS = nODE_NFOBOOKEDPROLOSS;
	}

	/**
	 * Package-private, so code in com.welvobex.CustomAdapter can read or assign these fields
	 * without going through the accessors above.
	 */
	String NODE_NDRQUANTITY;
	String NODE_NDEBITVALUE;
	String NODE_NCRQUANTITY;
	String NODE_NCREDITVALUE;
	String NODE_NNETQUANTITY;
	String NODE_NDELVALUE;
	String NODE_NAVERAGE;
	String NODE_NSPECDRQTY;
	String NODE_NSPECDRVALUE;
	String NODE_NSPECCRQTY;
	String NODE_NSPECCRVALUE;
	String NODE_NCASHCHARGES;
	String NODE_NFOCHARGES;
	String NODE_NDELIVERYPRLO;
	String NODE_NOVERALLPROFITLOSSONOPTIONS;
	String NODE_NOVERALLPROFITLOSS;
	String NODE_NFOSQOFFQTY;
	String NODE_NFOSQOFFVALUE;
	String NODE_NUNOPTBOOKEDPROLOSS;
	String NODE_NFUTUNBOOKEDPROLOSS;
	String NODE_NOPTBOOKEDPROLOSS;
	String NODE_NFUTBOOKEDPROLOSS;
	String NODE_NFOBOOKEDPROLOSS;

	public String get_clientCode() {
		return _clientCode;
	}

	/**
	 * Here the parameter has the field's exact name and shadows it, so the this. prefix is what
	 * makes the value reach the field. The four setters that follow use the same pattern.
	 */
	public void set_clientCode(String _clientCode) {
		this._clientCode = _clientCode;
	}

	public String get_clientName() {
		return _clientName;
	}

	public void set_clientName(String _clientName) {
		this._clientName = _clientName;
	}

	/**
	 * _proLoss is stored on its own. Nothing here keeps it in step with NODE_NOVERALLPROFITLOSS or
	 * any other NODE_ field, so whoever fills the record must set each one.
	 */
	public String get_proLoss() {
		return _proLoss;
	}

	public void set_proLoss(String _proLoss) {
		this._proLoss = _proLoss;
	}

	public String get_foBooked() {
		return _foBooked;
	}

	public void set_foBooked(String _foBooked) {
		this._foBooked = _foBooked;
	}

	public String get_foUnbooked() {
		return _foUnbooked;
	}

	public void set_foUnbooked(String _foUnbooked) {
		this._foUnbooked = _foUnbooked;
	}

	/**
	 * Private, unlike the NODE_ group, so outside this class these fields are reachable only
	 * through the accessors.
	 */
	private String _clientCode;
	private String _clientName;
	private String _proLoss;
	private String _foBooked;
	private String _foUnbooked;

}
