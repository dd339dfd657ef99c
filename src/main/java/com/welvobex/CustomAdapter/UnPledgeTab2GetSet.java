/*
 * Holds one row of text values: scrip code and name, status, requested, beneficiary and given
 * quantities, beneficiary and client DP IDs and codes, an inactive flag, maker, checker and check
 * date, request date and entry date. Each field is public and has a get_/set_ pair over the same
 * storage, so direct access and accessors always see the same value. Nothing is parsed, compared
 * or defaulted, and unset fields read as null.
 */
package com.welvobex.CustomAdapter;

public class UnPledgeTab2GetSet {
	/**
	 * Several field names match those in UnPledgeTab1GetSet, such as CSCRIPCODE, CSTATUS and
	 * NBENQTY, but the two classes share no type. Moving a row from one to the other has to copy
	 * each field explicitly.
	 */
	public String CSCRIPCODE;
	public String CSTATUS;
	public String NREQUESTEDQTY;
	public String NBENQTY;
	public String CBENDPID;
	public String CBENDPCODE;
	public String CCLIENTDPID;
	public String CCLIENTDPCODE;
	/**
	 * This class has NINACTIVE where the other unpledge class has NACTIVE. The flag is stored as
	 * text and its meaning is not checked here.
	 */
	public String NINACTIVE;
	public String CMAKERCHEQUER;
	public String CCHECKEDBY;
	/**
	 * The date-named fields DCHECKEDON, DREQUESTDATE and DENTRYDONEON are plain Strings. Their
	 * format is whatever the filling code supplies, and no ordering between them is enforced.
	 */
	public String DCHECKEDON;
	public String CSCRIPNAME;
	public String DREQUESTDATE;
	public String DENTRYDONEON;
	/**
	 * NQUANTITYTGIVEN is independent of NREQUESTEDQTY. A requested quantity of 10 does not cap or
	 * set the given quantity.
	 */
	public String NQUANTITYTGIVEN;
	public String get_NQUANTITYTGIVEN() {
		return NQUANTITYTGIVEN;
	}
	public void set_NQUANTITYTGIVEN(String nQUANTITYTGIVEN) {
		// The parameter name differs from the field in letter case only, which is why this bare
		// assignment writes the field rather than the parameter.
		NQUANTITYTGIVEN = nQUANTITYTGIVEN;
	}
	public String get_CSCRIPNAME() {
		return CSCRIPNAME;
	}
	public void set_CSCRIPNAME(String cSCRIPNAME) {
		CSCRIPNAME = cSCRIPNAME;
	}
	public String get_DREQUESTDATE() {
		return DREQUESTDATE;
	}
	public void set_DREQUESTDATE(String dREQUESTDATE) {
		DREQUESTDATE = dREQUESTDATE;
	}
	public String get_DENTRYDONEON() {
		return DENTRYDONEON;
	}
	public void set_DENTRYDONEON(String dENTRYDONEON) {
		DENTRYDONEON = dENTRYDONEON;
	}
	public String get_CSCRIPCODE() {
		return CSCRIPCODE;
	}
	public void set_CSCRIPCODE(String cSCRIPCODE) {
		CSCRIPCODE = cSCRIPCODE;
	}
	public String get_CSTATUS() {
		return CSTATUS;
	}
	public void set_CSTATUS(String cSTATUS) {
		CSTATUS = cSTATUS;
	}
	public String get_NREQUESTEDQTY() {
		return NREQUESTEDQTY;
	}
	public void set_NREQUESTEDQTY(String nREQUESTEDQTY) {
		NREQUESTEDQTY = nREQUESTEDQTY;
	}
	public String get_NBENQTY() {
		return NBENQTY;
	}
	public void set_NBENQTY(String nBENQTY) {
		NBENQTY = nBENQTY;
	}
	public String get_CBENDPID() {
		return CBENDPID;
	}
	public void set_CBENDPID(String cBENDPID) {
		CBENDPID = cBENDPID;
	}
	public String get_CBENDPCODE() {
		return CBENDPCODE;
	}
	public void set_CBENDPCODE(String cBENDPCODE) {
		CBENDPCODE = cBENDPCODE;
	}
	public String get_CCLIENTDPID() {
		return CCLIENTDPID;
	}
	public void set_CCLIENTDPID(String cCLIENTDPID) {
		CCLIENTDPID = cCLIENTDPID;
	}
	public String get_CCLIENTDPCODE() {
		return CCLIENTDPCODE;
	}
	public void set_CCLIENTDPCODE(String cCLIENTDPCODE) {
		CCLIENTDPCODE = cCLIENTDPCODE;
	}
	public String get_NINACTIVE() {
		return NINACTIVE;
	}
	public void set_NINACTIVE(String nINACTIVE) {
		NINACTIVE = nINACTIVE;
	}
	public String get_CMAKERCHEQUER() {
		return CMAKERCHEQUER;
	}
	public void set_CMAKERCHEQUER(String cMAKERCHEQUER) {
		CMAKERCHEQUER = cMAKERCHEQUER;
	}
	public String get_CCHECKEDBY() {
		return CCHECKEDBY;
	}
	public void set_CCHECKEDBY(String cCHECKEDBY) {
		CCHECKEDBY = cCHECKEDBY;
	}
	public String get_DCHECKEDON() {
		return DCHECKEDON;
	}
	public void set_DCHECKEDON(String dCHECKEDON) {
		DCHECKEDON = dCHECKEDON;
	}

}
