/*
 * Holds one referral record as seven separate text values. Each setter stores its value and the
 * matching getter returns it unchanged, with no parsing, validation or link between fields. A new
 * instance starts with every field null, so readers must handle fields that were never set.
 */
package com.welvobex.CustomAdapter;

public class FriendGetSet {
	private String _referredBy;
	private String _referredClientName;
	private String _newClientMobNo;
	private String _newClientCode;
	private String _newClientName;
	/**
	 * Kept as text rather than a date type, so whatever format the caller supplies is stored as
	 * given and no date check happens here.
	 */
	private String _newAccountOpenDate;
	private String _chooseReward;
	
	public String get_referredBy() {
		return _referredBy;
	}
	public void set_referredBy(String _referredBy) {
		this._referredBy = _referredBy;
	}
	public String get_referredClientName() {
		return _referredClientName;
	}
	public void set_referredClientName(String _referredClientName) {
		this._referredClientName = _referredClientName;
	}
	public String get_newClientMobNo() {
		return _newClientMobNo;
	}
	public void set_newClientMobNo(String _newClientMobNo) {
		this._newClientMobNo = _newClientMobNo;
	}
	public String get_newClientCode() {
		return _newClientCode;
	}
	public void set_newClientCode(String _newClientCode) {
		this._newClientCode = _newClientCode;
	}
	public String get_newClientName() {
		return _newClientName;
	}
	public void set_newClientName(String _newClientName) {
		this._newClientName = _newClientName;
	}
	public String get_newAccountOpenDate() {
		return _newAccountOpenDate;
	}
	public void set_newAccountOpenDate(String _newAccountOpenDate) {
		this._newAccountOpenDate = _newAccountOpenDate;
	}

	public String get_chooseReward() {
		return _chooseReward;
	}
	public void set_chooseReward(String _chooseReward) {
		this._chooseReward = _chooseReward;
	}
	
	
}
