/*
 * Holds one row of text values about scrips, product, quantities, rate, DP codes and IDs, remark,
 * status, token number and client code. Every field is public and also has a get_/set_ pair.
 * Either route reads or writes the same storage, so a value assigned directly to a field is what
 * the getter returns, and the reverse also holds. No method validates or converts anything, and
 * unset fields are null.
 */
package com.welvobex.CustomAdapter;

public class UnPledgeTab1GetSet {
	/**
	 * Because these fields are public, any code can assign them without going through a setter.
	 * Changing the setters therefore cannot intercept every write.
	 */
	public String CSCRIPCODE;
	public String CSCRIPNAME;
	public String NPRODUCTCODE;
	public String NACTIVE;
	/**
	 * The beneficiary quantity and the requested quantity are unrelated strings here. Nothing
	 * checks that a request of 50 fits within a beneficiary quantity of 40.
	 */
	public String NBENQTY;
	public String NMARKETRATE;
	public String NREQUESTEDQTY;
	public String CBENDPCODE;
	public String CBENDPID;
	public String CCLDPCODE;
	public String CCLDPID;
	public String CREMARK;
	public String CSTATUS;
	public String NTOKENNUMBER;
	public String CCLIENTCODE;
	public String get_NTOKENNUMBER() {
		return NTOKENNUMBER;
	}
	public void set_NTOKENNUMBER(String nTOKENNUMBER) {
		// The parameter differs from the field only in the case of its first letter (nTOKENNUMBER
		// versus NTOKENNUMBER), so the bare assignment targets the field. Renaming the parameter
		// to exactly the field name would turn the assignment into a self-assignment. The same
		// applies to every setter in this class.
		NTOKENNUMBER = nTOKENNUMBER;
	}
	public String get_CCLIENTCODE() {
		return CCLIENTCODE;
	}
	public void set_CCLIENTCODE(String cCLIENTCODE) {
		CCLIENTCODE = cCLIENTCODE;
	}
	public String get_CSCRIPCODE() {
		return CSCRIPCODE;
	}
	public void set_CSCRIPCODE(String cSCRIPCODE) {
		CSCRIPCODE = cSCRIPCODE;
	}
	public String get_CSCRIPNAME() {
		return CSCRIPNAME;
	}
	public void set_CSCRIPNAME(String cSCRIPNAME) {
		CSCRIPNAME = cSCRIPNAME;
	}
	public String get_NPRODUCTCODE() {
		return NPRODUCTCODE;
	}
	public void set_NPRODUCTCODE(String nPRODUCTCODE) {
		NPRODUCTCODE = nPRODUCTCODE;
	}
	public String get_NACTIVE() {
		return NACTIVE;
	}
	public void set_NACTIVE(String nACTIVE) {
		NACTIVE = nACTIVE;
	}
	public String get_NBENQTY() {
		return NBENQTY;
	}
	public void set_NBENQTY(String nBENQTY) {
		NBENQTY = nBENQTY;
	}
	public String get_NREQUESTEDQTY() {
		return NREQUESTEDQTY;
	}
	public void set_NREQUESTEDQTY(String nREQUESTEDQTY) {
		NREQUESTEDQTY = nREQUESTEDQTY;
	}
	public String get_CBENDPCODE() {
		return CBENDPCODE;
	}
	public void set_CBENDPCODE(String cBENDPCODE) {
		CBENDPCODE = cBENDPCODE;
	}
	public String get_CBENDPID() {
		return CBENDPID;
	}
	public void set_CBENDPID(String cBENDPID) {
		CBENDPID = cBENDPID;
	}
	public String get_CCLDPCODE() {
		return CCLDPCODE;
	}
	public void set_CCLDPCODE(String cCLDPCODE) {
		CCLDPCODE = cCLDPCODE;
	}
	public String get_CCLDPID() {
		return CCLDPID;
	}
	public void set_CCLDPID(String cCLDPID) {
		CCLDPID = cCLDPID;
	}
	public String get_CREMARK() {
		return CREMARK;
	}
	public void set_CREMARK(String cREMARK) {
		CREMARK = cREMARK;
	}
	public String get_CSTATUS() {
		return CSTATUS;
	}
	public void set_CSTATUS(String cSTATUS) {
		CSTATUS = cSTATUS;
	}
	public String get_NMARKETRATE() {
		return NMARKETRATE;
	}
	public void set_NMARKETRATE(String nMARKETRATE) {
		NMARKETRATE = nMARKETRATE;
	}
	

}
