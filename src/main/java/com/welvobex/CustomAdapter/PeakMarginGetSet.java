/*
 * Holds one row of margin and shortfall figures, plus a client code, client name and total
 * shortfall, all as text, with a getter and setter for each field. The class does no parsing,
 * arithmetic or validation. Each setter stores the reference it is given, null or an empty string
 * included, and each getter hands that same reference back. Nothing links one field to another, so
 * totals and any cross-field consistency exist only if the code that fills the object computes and
 * stores them.
 */
package com.welvobex.CustomAdapter;

/**
 * With no constructor declared, Java supplies a public no-argument one, so every field starts as
 * null and each getter returns null until its setter has run.
 */
public class PeakMarginGetSet {

    /**
     * Figures are kept as String, so a value such as "1250.75" or "-300" is stored exactly as
     * text. Callers must parse before adding or comparing. A value like "1,250" is accepted here,
     * yet Double.parseDouble would throw NumberFormatException on it later.
     */
    private String NVARMARGIN;
    private String NBSECSPAN;
    private String NBSECSHORTFALL;


    private String NBSECOPTPREMIUM;
    /**
     * This name and its accessors getBSECMTMPL and setBSECMTMPL lack the leading N that most
     * neighbouring names carry, so a search for an N-prefixed form misses them. NCDXMTMPL,
     * NSEFMTMPL, NSECMTMPL, MCXMTMPL and MCXCMTMPL also differ in prefix from the fields grouped
     * with them.
     */
    private String BSECMTMPL;
    private String NNCDXSPAN;
    private String NNCDXSHORTFALL;
    private String NNCDXOPTPREMIUM;
    private String NCDXMTMPL;

    private String NEQTYSHORTFALL;
    private String NEQMTM;
    private String NNSEFSPAN;
    private String NNSEFOPTPREMIUM;
    private String NSEFMTMPL;

    private String NNSEFSHORTFALL;
    private String NNSECSPAN;
    private String NNSECOPTPREMIUM;
    private String NSECMTMPL;

    private String NNSECSHORTFALL;

    private String NMCXSPAN;
    private String NMCXSHORTFALL;
    private String NMCXOPTPREMIUM;
    private String MCXMTMPL;

    private String NMCXCSPAN;
    private String NMCXCSHORTFALL;
    private String NMCXCOPTPREMIUM;
    private String MCXCMTMPL;

    private String _clientcode;
    private String _clientname;

    /**
     * _totalShortfall is independent of the ...SHORTFALL fields. After setNBSECSHORTFALL("500")
     * and setNNSECSHORTFALL("300"), get_totalShortfall() still returns null until
     * set_totalShortfall("800") or another value is stored, and later changes to either shortfall
     * leave it untouched.
     */
    private String _totalShortfall;


    /**
     * Accessor names repeat the field name after get or set, underscore included. Renaming a field
     * therefore means renaming both of its accessors to keep the pair matched.
     */
    public String get_clientcode() {
        return _clientcode;
    }

    /**
     * No trimming or null check is done, so " 12345 " keeps its spaces, and an exact-match lookup
     * elsewhere would need the same spaces.
     */
    public void set_clientcode(String _clientcode) {
        this._clientcode = _clientcode;
    }

    public String get_clientname() {
        return _clientname;
    }

    public void set_clientname(String _clientname) {
        this._clientname = _clientname;
    }


    public String get_totalShortfall() {
        return _totalShortfall;
    }

    public void set_totalShortfall(String _totalShortfall) {
        this._totalShortfall = _totalShortfall;
    }


    public String getNVARMARGIN() {
        return NVARMARGIN;
    }

    public void setNVARMARGIN(String NVARMARGIN) {
        this.NVARMARGIN = NVARMARGIN;
    }

    public String getNBSECSPAN() {
        return NBSECSPAN;
    }

    public void setNBSECSPAN(String NBSECSPAN) {
        this.NBSECSPAN = NBSECSPAN;
    }

    public String getNBSECSHORTFALL() {
        return NBSECSHORTFALL;
    }

    public void setNBSECSHORTFALL(String NBSECSHORTFALL) {
        this.NBSECSHORTFALL = NBSECSHORTFALL;
    }

    public String getNBSECOPTPREMIUM() {
        return NBSECOPTPREMIUM;
    }

    public void setNBSECOPTPREMIUM(String NBSECOPTPREMIUM) {
        this.NBSECOPTPREMIUM = NBSECOPTPREMIUM;
    }

    public String getBSECMTMPL() {
        return BSECMTMPL;
    }

    public void setBSECMTMPL(String BSECMTMPL) {
        this.BSECMTMPL = BSECMTMPL;
    }

    public String getNNCDXSPAN() {
        return NNCDXSPAN;
    }

    public void setNNCDXSPAN(String NNCDXSPAN) {
        this.NNCDXSPAN = NNCDXSPAN;
    }

    public String getNNCDXSHORTFALL() {
        return NNCDXSHORTFALL;
    }

    public void setNNCDXSHORTFALL(String NNCDXSHORTFALL) {
        this.NNCDXSHORTFALL = NNCDXSHORTFALL;
    }

    public String getNNCDXOPTPREMIUM() {
        return NNCDXOPTPREMIUM;
    }

    public void setNNCDXOPTPREMIUM(String NNCDXOPTPREMIUM) {
        this.NNCDXOPTPREMIUM = NNCDXOPTPREMIUM;
    }

    public String getNCDXMTMPL() {
        return NCDXMTMPL;
    }

    public void setNCDXMTMPL(String NCDXMTMPL) {
        this.NCDXMTMPL = NCDXMTMPL;
    }

    public String getNEQTYSHORTFALL() {
        return NEQTYSHORTFALL;
    }

    public void setNEQTYSHORTFALL(String NEQTYSHORTFALL) {
        this.NEQTYSHORTFALL = NEQTYSHORTFALL;
    }

    public String getNEQMTM() {
        return NEQMTM;
    }

    public void setNEQMTM(String NEQMTM) {
        this.NEQMTM = NEQMTM;
    }

    public String getNNSEFSPAN() {
        return NNSEFSPAN;
    }

    public void setNNSEFSPAN(String NNSEFSPAN) {
        this.NNSEFSPAN = NNSEFSPAN;
    }

    public String getNNSEFOPTPREMIUM() {
        return NNSEFOPTPREMIUM;
    }

    public void setNNSEFOPTPREMIUM(String NNSEFOPTPREMIUM) {
        this.NNSEFOPTPREMIUM = NNSEFOPTPREMIUM;
    }

    public String getNSEFMTMPL() {
        return NSEFMTMPL;
    }

    public void setNSEFMTMPL(String NSEFMTMPL) {
        this.NSEFMTMPL = NSEFMTMPL;
    }

    public String getNNSEFSHORTFALL() {
        return NNSEFSHORTFALL;
    }

    public void setNNSEFSHORTFALL(String NNSEFSHORTFALL) {
        this.NNSEFSHORTFALL = NNSEFSHORTFALL;
    }

    public String getNNSECSPAN() {
        return NNSECSPAN;
    }

    public void setNNSECSPAN(String NNSECSPAN) {
        this.NNSECSPAN = NNSECSPAN;
    }

    public String getNNSECOPTPREMIUM() {
        return NNSECOPTPREMIUM;
    }

    public void setNNSECOPTPREMIUM(String NNSECOPTPREMIUM) {
        this.NNSECOPTPREMIUM = NNSECOPTPREMIUM;
    }

    public String getNSECMTMPL() {
        return NSECMTMPL;
    }

    public void setNSECMTMPL(String NSECMTMPL) {
        this.NSECMTMPL = NSECMTMPL;
    }

    public String getNNSECSHORTFALL() {
        return NNSECSHORTFALL;
    }

    public void setNNSECSHORTFALL(String NNSECSHORTFALL) {
        this.NNSECSHORTFALL = NNSECSHORTFALL;
    }

    public String getNMCXSPAN() {
        return NMCXSPAN;
    }

    public void setNMCXSPAN(String NMCXSPAN) {
        this.NMCXSPAN = NMCXSPAN;
    }

    public String getNMCXSHORTFALL() {
        return NMCXSHORTFALL;
    }

    public void setNMCXSHORTFALL(String NMCXSHORTFALL) {
        this.NMCXSHORTFALL = NMCXSHORTFALL;
    }

    public String getNMCXOPTPREMIUM() {
        return NMCXOPTPREMIUM;
    }

    public void setNMCXOPTPREMIUM(String NMCXOPTPREMIUM) {
        this.NMCXOPTPREMIUM = NMCXOPTPREMIUM;
    }

    public String getMCXMTMPL() {
        return MCXMTMPL;
    }

    public void setMCXMTMPL(String MCXMTMPL) {
        this.MCXMTMPL = MCXMTMPL;
    }

    public String getNMCXCSPAN() {
        return NMCXCSPAN;
    }

    public void setNMCXCSPAN(String NMCXCSPAN) {
        this.NMCXCSPAN = NMCXCSPAN;
    }

    public String getNMCXCSHORTFALL() {
        return NMCXCSHORTFALL;
    }

    public void setNMCXCSHORTFALL(String NMCXCSHORTFALL) {
        this.NMCXCSHORTFALL = NMCXCSHORTFALL;
    }

    public String getNMCXCOPTPREMIUM() {
        return NMCXCOPTPREMIUM;
    }

    public void setNMCXCOPTPREMIUM(String NMCXCOPTPREMIUM) {
        this.NMCXCOPTPREMIUM = NMCXCOPTPREMIUM;
    }

    public String getMCXCMTMPL() {
        return MCXCMTMPL;
    }

    /**
     * Like every setter in this class, it replaces the previous value outright. Passing null
     * returns the field to its never-set state.
     */
    public void setMCXCMTMPL(String MCXCMTMPL) {
        this.MCXCMTMPL = MCXCMTMPL;
    }
}
