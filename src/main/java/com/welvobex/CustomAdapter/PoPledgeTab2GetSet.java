/*
 * Carries one row of request and transaction data as fourteen public String fields. Get_/set_
 * accessors return or assign each field unchanged. Dates, quantities and the transaction number
 * are held as text, so the object does no parsing, validation or arithmetic, and a field that was
 * never set reads as null.
 */
package com.welvobex.CustomAdapter;

public class PoPledgeTab2GetSet {

    /**
     * Public like every field here, so code can skip the accessors. Renaming a field means
     * updating both the field and its get_/set_ methods, so that direct access and accessor calls
     * both keep working.
     */
    public String NACCEPETEDQTY;
    public String CSCRIPCODE;
    public String CSCRIPNAME;
    public String DTRANSACTIONDATE;
    public String CPRFNUMBER;
    public String NDPTRANSACTIONNO;
    public String NREQUESTEDQTY;
    /**
     * This and DTRANSACTIONDATE are two separate strings, and nothing checks their format or their
     * order relative to each other.
     */
    public String DREQUESTDATE;
    public String CPLEDGEEDPID;
    public String CPLEDGEEDPCODE;
    public String CSTATUS;
    public String CUSERNAME;
    public String CMACHINEIP;
    public String CENTRYDONEAT;


    /**
     * The accessors are declared in a different order from the fields, which has no effect. Each
     * one reads or writes only its own field.
     */
    public String get_DTRANSACTIONDATE() {
        return DTRANSACTIONDATE;
    }

    public void set_DTRANSACTIONDATE(String DTRANSACTIONDATE) {
        this.DTRANSACTIONDATE = DTRANSACTIONDATE;
    }

    public String get_CSCRIPCODE() {
        return CSCRIPCODE;
    }

    public void set_CSCRIPCODE(String CSCRIPCODE) {
        this.CSCRIPCODE = CSCRIPCODE;
    }

    public String get_CSCRIPNAME() {
        return CSCRIPNAME;
    }

    public void set_CSCRIPNAME(String CSCRIPNAME) {
        this.CSCRIPNAME = CSCRIPNAME;
    }

    public String get_NACCEPETEDQTY() {
        return NACCEPETEDQTY;
    }

    public void set_NACCEPETEDQTY(String NACCEPETEDQTY) {
        this.NACCEPETEDQTY = NACCEPETEDQTY;
    }

    public String get_DREQUESTDATE() {
        return DREQUESTDATE;
    }

    public void set_DREQUESTDATE(String DREQUESTDATE) {
        this.DREQUESTDATE = DREQUESTDATE;
    }

    public String get_NREQUESTEDQTY() {
        return NREQUESTEDQTY;
    }

    public void set_NREQUESTEDQTY(String NREQUESTEDQTY) {
        this.NREQUESTEDQTY = NREQUESTEDQTY;
    }

    public String get_CPRFNUMBER() {
        return CPRFNUMBER;
    }

    public void set_CPRFNUMBER(String CPRFNUMBER) {
        this.CPRFNUMBER = CPRFNUMBER;
    }

    public String get_NDPTRANSACTIONNO() {
        return NDPTRANSACTIONNO;
    }

    public void set_NDPTRANSACTIONNO(String NDPTRANSACTIONNO) {
        this.NDPTRANSACTIONNO = NDPTRANSACTIONNO;
    }

    public String get_CPLEDGEEDPID() {
        return CPLEDGEEDPID;
    }

    public void set_CPLEDGEEDPID(String CPLEDGEEDPID) {
        this.CPLEDGEEDPID = CPLEDGEEDPID;
    }

    public String get_CPLEDGEEDPCODE() {
        return CPLEDGEEDPCODE;
    }

    public void set_CPLEDGEEDPCODE(String CPLEDGEEDPCODE) {
        this.CPLEDGEEDPCODE = CPLEDGEEDPCODE;
    }

    public String get_CSTATUS() {
        return CSTATUS;
    }

    public void set_CSTATUS(String CSTATUS) {
        this.CSTATUS = CSTATUS;
    }

    /**
     * The machine address and user name are stored exactly as given, with no trimming or format
     * check.
     */
    public String get_CMACHINEIP() {
        return CMACHINEIP;
    }

    public void set_CMACHINEIP(String CMACHINEIP) {
        this.CMACHINEIP = CMACHINEIP;
    }

    public String get_CUSERNAME() {
        return CUSERNAME;
    }

    public void set_CUSERNAME(String CUSERNAME) {
        this.CUSERNAME = CUSERNAME;
    }

    public String get_CENTRYDONEAT() {
        return CENTRYDONEAT;
    }

    public void set_CENTRYDONEAT(String CENTRYDONEAT) {
        this.CENTRYDONEAT = CENTRYDONEAT;
    }

}
