/*
 * Carries one client-and-scrip row of quantity and value figures as text, with a getter and setter
 * for every field. The fields form parallel sets of accepted, returned and balance figures under
 * plain, REPLEDGE and SEBIMTF prefixes, plus FINAL and ATVAR variants. The class keeps no
 * arithmetic link between any of them. Each setter stores the given reference unchanged and each
 * getter returns whatever the field currently holds, so balances and totals exist only once a
 * caller computes and stores them.
 */
package com.welvobex.CustomAdapter;

/**
 * No equals, hashCode or toString is declared. Two rows holding identical text are equal only by
 * identity, and printing one gives the default Object form.
 */
public class PledgeReplGetSet {
    private String CLIENTCODE;
    private String CLIENTNAME;
    private String SCRIPCODE;
    private String SCRIPNAME;
    private String PLEDGEEDPID;
    private String PLEDGEEDPCODE;
    private String ISINCODE;
    /**
     * MARKETRATE, EXCHVALFACTOR and VALFACTOR are stored as given, and no value field is
     * recomputed when they change. Moving the rate from "150" to "160" leaves ACCEPTEDVALUE and
     * the other value fields at whatever was last set.
     */
    private String MARKETRATE;
    private String EXCHVALFACTOR;
    private String VALFACTOR;
    /**
     * ACCEPTEDQTY, RETURNEDQTY and BALANCEQTY are not tied together. After setACCEPTEDQTY("100")
     * and setRETURNEDQTY("40"), getBALANCEQTY() still returns null, and "60" appears only if a
     * caller passes it to setBALANCEQTY. The REPLEDGE and SEBIMTF quantity and value sets behave
     * the same way.
     */
    private String ACCEPTEDQTY;
    private String REPLEDGEACCEPTEDQTY;
    private String SEBIMTFACCEPTEDQTY;
    /**
     * This field has package access, unlike most fields here. Any class in
     * com.welvobex.CustomAdapter can read or overwrite it directly without calling
     * setFINALBALANCE, so searching for the setter alone will not find every writer.
     * SEBIMTFBALANCEVALUE, SEBIMTFRETURNEDVALUE, SEBIMTFBALANCEVALUEATVAR, FINALVALUE and
     * FINALVALUEATVAR have the same access.
     */
    String FINALBALANCE;

    private String ACCEPTEDVALUE;
    private String REPLEDGEACCEPTEDVALUE;
    private String SEBIMTFACCEPTEDVALUE;
    String SEBIMTFBALANCEVALUE;

    private String RETURNEDVALUE;
    private String REPLEDGERETURNEDVALUE;
    String SEBIMTFRETURNEDVALUE;
    String SEBIMTFBALANCEVALUEATVAR;

    private String BALANCEVALUE;
    private String REPLEDGEBALANCEVALUE;

    String FINALVALUE;


    private String RETURNEDQTY;
    private String REPLEDGERETURNEDQTY;
    private String SEBIMTFRETURNEDQTY;

    private String BALANCEQTY;
    private String REPLEDGEBALANCEQTY;
    private String SEBIMTFBALANCEQTY;
    String FINALVALUEATVAR;
    /**
     * The ...ATVAR balance fields are separate slots from the matching BALANCEVALUE fields, so
     * setting one leaves the other unchanged.
     */
    private String BALANCEVALUEATVAR;
    private String REPLEDGEBALANCEVALUEATVAR;

    /**
     * The empty constructor adds nothing to field initialisation, so every field starts as null.
     */
    public PledgeReplGetSet() {
    }

    public String getCLIENTCODE() {
        return CLIENTCODE;
    }

    public void setCLIENTCODE(String CLIENTCODE) {
        this.CLIENTCODE = CLIENTCODE;
    }

    public String getCLIENTNAME() {
        return CLIENTNAME;
    }

    public void setCLIENTNAME(String CLIENTNAME) {
        this.CLIENTNAME = CLIENTNAME;
    }

    public String getSCRIPCODE() {
        return SCRIPCODE;
    }

    public void setSCRIPCODE(String SCRIPCODE) {
        this.SCRIPCODE = SCRIPCODE;
    }

    public String getSCRIPNAME() {
        return SCRIPNAME;
    }

    public void setSCRIPNAME(String SCRIPNAME) {
        this.SCRIPNAME = SCRIPNAME;
    }

    public String getPLEDGEEDPID() {
        return PLEDGEEDPID;
    }

    public void setPLEDGEEDPID(String PLEDGEEDPID) {
        this.PLEDGEEDPID = PLEDGEEDPID;
    }

    public String getPLEDGEEDPCODE() {
        return PLEDGEEDPCODE;
    }

    public void setPLEDGEEDPCODE(String PLEDGEEDPCODE) {
        this.PLEDGEEDPCODE = PLEDGEEDPCODE;
    }

    public String getEXCHVALFACTOR() {
        return EXCHVALFACTOR;
    }

    public void setEXCHVALFACTOR(String EXCHVALFACTOR) {
        this.EXCHVALFACTOR = EXCHVALFACTOR;
    }

    public String getVALFACTOR() {
        return VALFACTOR;
    }

    public void setVALFACTOR(String VALFACTOR) {
        this.VALFACTOR = VALFACTOR;
    }

    public String getISINCODE() {
        return ISINCODE;
    }

    public void setISINCODE(String ISINCODE) {
        this.ISINCODE = ISINCODE;
    }

    public String getMARKETRATE() {
        return MARKETRATE;
    }

    public void setMARKETRATE(String MARKETRATE) {
        this.MARKETRATE = MARKETRATE;
    }

    public String getACCEPTEDQTY() {
        return ACCEPTEDQTY;
    }

    /**
     * Quantities are text, so "100" and "100.0" are both accepted and remain distinct strings. Any
     * sum or comparison needs parsing by the caller, which throws NumberFormatException on blank
     * or non-numeric input.
     */
    public void setACCEPTEDQTY(String ACCEPTEDQTY) {
        this.ACCEPTEDQTY = ACCEPTEDQTY;
    }

    public String getRETURNEDQTY() {
        return RETURNEDQTY;
    }

    public void setRETURNEDQTY(String RETURNEDQTY) {
        this.RETURNEDQTY = RETURNEDQTY;
    }

    public String getBALANCEQTY() {
        return BALANCEQTY;
    }

    public void setBALANCEQTY(String BALANCEQTY) {
        this.BALANCEQTY = BALANCEQTY;
    }

    public String getACCEPTEDVALUE() {
        return ACCEPTEDVALUE;
    }

    public void setACCEPTEDVALUE(String ACCEPTEDVALUE) {
        this.ACCEPTEDVALUE = ACCEPTEDVALUE;
    }

    public String getRETURNEDVALUE() {
        return RETURNEDVALUE;
    }

    public void setRETURNEDVALUE(String RETURNEDVALUE) {
        this.RETURNEDVALUE = RETURNEDVALUE;
    }

    public String getBALANCEVALUE() {
        return BALANCEVALUE;
    }

    public void setBALANCEVALUE(String BALANCEVALUE) {
        this.BALANCEVALUE = BALANCEVALUE;
    }

    public String getBALANCEVALUEATVAR() {
        return BALANCEVALUEATVAR;
    }

    public void setBALANCEVALUEATVAR(String BALANCEVALUEATVAR) {
        this.BALANCEVALUEATVAR = BALANCEVALUEATVAR;
    }

    public String getREPLEDGEACCEPTEDQTY() {
        return REPLEDGEACCEPTEDQTY;
    }

    public void setREPLEDGEACCEPTEDQTY(String REPLEDGEACCEPTEDQTY) {
        this.REPLEDGEACCEPTEDQTY = REPLEDGEACCEPTEDQTY;
    }

    public String getREPLEDGERETURNEDQTY() {
        return REPLEDGERETURNEDQTY;
    }

    public void setREPLEDGERETURNEDQTY(String REPLEDGERETURNEDQTY) {
        this.REPLEDGERETURNEDQTY = REPLEDGERETURNEDQTY;
    }

    public String getREPLEDGEBALANCEQTY() {
        return REPLEDGEBALANCEQTY;
    }

    public void setREPLEDGEBALANCEQTY(String REPLEDGEBALANCEQTY) {
        this.REPLEDGEBALANCEQTY = REPLEDGEBALANCEQTY;
    }

    public String getREPLEDGEACCEPTEDVALUE() {
        return REPLEDGEACCEPTEDVALUE;
    }

    public void setREPLEDGEACCEPTEDVALUE(String REPLEDGEACCEPTEDVALUE) {
        this.REPLEDGEACCEPTEDVALUE = REPLEDGEACCEPTEDVALUE;
    }

    public String getREPLEDGERETURNEDVALUE() {
        return REPLEDGERETURNEDVALUE;
    }

    public void setREPLEDGERETURNEDVALUE(String REPLEDGERETURNEDVALUE) {
        this.REPLEDGERETURNEDVALUE = REPLEDGERETURNEDVALUE;
    }

    public String getREPLEDGEBALANCEVALUE() {
        return REPLEDGEBALANCEVALUE;
    }

    public void setREPLEDGEBALANCEVALUE(String REPLEDGEBALANCEVALUE) {
        this.REPLEDGEBALANCEVALUE = REPLEDGEBALANCEVALUE;
    }

    public String getREPLEDGEBALANCEVALUEATVAR() {
        return REPLEDGEBALANCEVALUEATVAR;
    }

    public void setREPLEDGEBALANCEVALUEATVAR(String REPLEDGEBALANCEVALUEATVAR) {
        this.REPLEDGEBALANCEVALUEATVAR = REPLEDGEBALANCEVALUEATVAR;
    }

    public String getSEBIMTFACCEPTEDQTY() {
        return SEBIMTFACCEPTEDQTY;
    }

    public void setSEBIMTFACCEPTEDQTY(String SEBIMTFACCEPTEDQTY) {
        this.SEBIMTFACCEPTEDQTY = SEBIMTFACCEPTEDQTY;
    }

    public String getSEBIMTFRETURNEDQTY() {
        return SEBIMTFRETURNEDQTY;
    }

    public void setSEBIMTFRETURNEDQTY(String SEBIMTFRETURNEDQTY) {
        this.SEBIMTFRETURNEDQTY = SEBIMTFRETURNEDQTY;
    }

    public String getSEBIMTFBALANCEQTY() {
        return SEBIMTFBALANCEQTY;
    }

    public void setSEBIMTFBALANCEQTY(String SEBIMTFBALANCEQTY) {
        this.SEBIMTFBALANCEQTY = SEBIMTFBALANCEQTY;
    }

    public String getSEBIMTFACCEPTEDVALUE() {
        return SEBIMTFACCEPTEDVALUE;
    }

    public void setSEBIMTFACCEPTEDVALUE(String SEBIMTFACCEPTEDVALUE) {
        this.SEBIMTFACCEPTEDVALUE = SEBIMTFACCEPTEDVALUE;
    }

    public String getSEBIMTFRETURNEDVALUE() {
        return SEBIMTFRETURNEDVALUE;
    }

    public void setSEBIMTFRETURNEDVALUE(String SEBIMTFRETURNEDVALUE) {
        this.SEBIMTFRETURNEDVALUE = SEBIMTFRETURNEDVALUE;
    }

    public String getSEBIMTFBALANCEVALUE() {
        return SEBIMTFBALANCEVALUE;
    }

    public void setSEBIMTFBALANCEVALUE(String SEBIMTFBALANCEVALUE) {
        this.SEBIMTFBALANCEVALUE = SEBIMTFBALANCEVALUE;
    }

    public String getSEBIMTFBALANCEVALUEATVAR() {
        return SEBIMTFBALANCEVALUEATVAR;
    }

    public void setSEBIMTFBALANCEVALUEATVAR(String SEBIMTFBALANCEVALUEATVAR) {
        this.SEBIMTFBALANCEVALUEATVAR = SEBIMTFBALANCEVALUEATVAR;
    }

    /**
     * This getter reads the same slot that other classes in the package can write directly. It
     * returns whichever write came last, direct assignment or setter.
     */
    public String getFINALBALANCE() {
        return FINALBALANCE;
    }

    public void setFINALBALANCE(String FINALBALANCE) {
        this.FINALBALANCE = FINALBALANCE;
    }

    public String getFINALVALUE() {
        return FINALVALUE;
    }

    public void setFINALVALUE(String FINALVALUE) {
        this.FINALVALUE = FINALVALUE;
    }

    public String getFINALVALUEATVAR() {
        return FINALVALUEATVAR;
    }

    /**
     * Like every setter in this class, it replaces the old reference without checks. Passing null
     * returns the field to its never-set state.
     */
    public void setFINALVALUEATVAR(String FINALVALUEATVAR) {
        this.FINALVALUEATVAR = FINALVALUEATVAR;
    }
}
