/*
 * Holds one client-and-scrip row as twenty-nine private Strings, all passed through accessors with
 * no parsing, checks or derived values. The fields fall into two groups with different accessor
 * styles. The first six use get_/set_ with an underscore in the name, while the twenty-three
 * upper-case fields use plain getX/setX, so a caller must match each field's style. Every figure,
 * rate and stock amount is text, so any arithmetic or comparison happens outside the class, and
 * unset fields read as null.
 */
package com.welvobex.CustomAdapter;

public class SebiBreakGetSet {


    /**
     * Each of these six fields has a get_/set_ pair that only returns or assigns it.
     */
    private String _clientCode;
    private String _clientName;
    private String _scripCode;
    private String _scripName;
    /**
     * _fundedStkPer is text and is not computed from NFUNDEDSTOCK or any other field; the two are
     * set separately.
     */
    private String _fundedStkPer;
    private String _varMargin;


    /**
     * The accessors in this first group keep the underscore after get/set, matching the field
     * names exactly.
     */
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

    public String get_scripCode() {
        return _scripCode;
    }

    public void set_scripCode(String _scripCode) {
        this._scripCode = _scripCode;
    }

    public String get_scripName() {
        return _scripName;
    }

    public void set_scripName(String _scripName) {
        this._scripName = _scripName;
    }

    public String get_fundedStkPer() {
        return _fundedStkPer;
    }

    public void set_fundedStkPer(String _fundedStkPer) {
        this._fundedStkPer = _fundedStkPer;
    }

    public String get_varMargin() {
        return _varMargin;
    }

    public void set_varMargin(String _varMargin) {
        this._varMargin = _varMargin;
    }



    /**
     * This second group of private upper-case fields comes after the first group's methods. Its
     * accessors are named getX/setX without an underscore, unlike those above.
     */
    private String CBRANCHCODE;
    private String NMARKETRATE;
    private String NOSSTOCKAVG;
    private String NBENFACTOR;
    private String NELMRATE;
    private String NSEBIMTFTODEL;
    private String NTODELIVER;
    private String NSEBIMTFQUANTITY;
    private String NSEBIMTFCOLLATERAL;
    private String NSEBIMTFCOLLATBVAL;
    private String NSEBIMTFDEMATSTK;
    private String NSEBIMTFDEMATBVAL;
    private String NCOLLATQUANTITY;
    private String NCOLLATERAL;
    private String NCOLLATBVAL;
    /**
     * The NTOTAL fields are not sums computed here; each holds exactly what its setter last
     * received. For example, setting NTOTALMTFSTK and NTOTALNORMALSTK leaves NTOTALSTK unchanged.
     */
    private String NTOTALMTFSTK;
    private String NTOTALMTFBSTK;
    private String NTOTALNORMALSTK;
    private String NTOTALBNORMALSTK;
    private String NTOTALSTK;
    private String NTOTALBSTK;
    /**
     * NFUNDEDSTOCK and NFUNDEDSTOCKATCOST are independent strings, and neither setter touches the
     * other.
     */
    private String NFUNDEDSTOCK;
    private String NFUNDEDSTOCKATCOST;


    /**
     * Each getX/setX pair returns or replaces only its own field, with no null or format check, so
     * a non-numeric value is stored and returned as is.
     */
    public String getCBRANCHCODE() {
        return CBRANCHCODE;
    }

    public void setCBRANCHCODE(String CBRANCHCODE) {
        this.CBRANCHCODE = CBRANCHCODE;
    }

    /**
     * Rates and factors such as NMARKETRATE, NBENFACTOR and NELMRATE are kept as text. So "10.0"
     * and "10" are different Strings here even though they parse to the same number.
     */
    public String getNMARKETRATE() {
        return NMARKETRATE;
    }

    public void setNMARKETRATE(String NMARKETRATE) {
        this.NMARKETRATE = NMARKETRATE;
    }

    public String getNOSSTOCKAVG() {
        return NOSSTOCKAVG;
    }

    public void setNOSSTOCKAVG(String NOSSTOCKAVG) {
        this.NOSSTOCKAVG = NOSSTOCKAVG;
    }

    public String getNBENFACTOR() {
        return NBENFACTOR;
    }

    public void setNBENFACTOR(String NBENFACTOR) {
        this.NBENFACTOR = NBENFACTOR;
    }

    public String getNELMRATE() {
        return NELMRATE;
    }

    public void setNELMRATE(String NELMRATE) {
        this.NELMRATE = NELMRATE;
    }

    public String getNSEBIMTFTODEL() {
        return NSEBIMTFTODEL;
    }

    public void setNSEBIMTFTODEL(String NSEBIMTFTODEL) {
        this.NSEBIMTFTODEL = NSEBIMTFTODEL;
    }

    public String getNTODELIVER() {
        return NTODELIVER;
    }

    public void setNTODELIVER(String NTODELIVER) {
        this.NTODELIVER = NTODELIVER;
    }

    public String getNSEBIMTFQUANTITY() {
        return NSEBIMTFQUANTITY;
    }

    public void setNSEBIMTFQUANTITY(String NSEBIMTFQUANTITY) {
        this.NSEBIMTFQUANTITY = NSEBIMTFQUANTITY;
    }

    public String getNSEBIMTFCOLLATERAL() {
        return NSEBIMTFCOLLATERAL;
    }

    public void setNSEBIMTFCOLLATERAL(String NSEBIMTFCOLLATERAL) {
        this.NSEBIMTFCOLLATERAL = NSEBIMTFCOLLATERAL;
    }

    public String getNSEBIMTFCOLLATBVAL() {
        return NSEBIMTFCOLLATBVAL;
    }

    public void setNSEBIMTFCOLLATBVAL(String NSEBIMTFCOLLATBVAL) {
        this.NSEBIMTFCOLLATBVAL = NSEBIMTFCOLLATBVAL;
    }

    public String getNSEBIMTFDEMATSTK() {
        return NSEBIMTFDEMATSTK;
    }

    public void setNSEBIMTFDEMATSTK(String NSEBIMTFDEMATSTK) {
        this.NSEBIMTFDEMATSTK = NSEBIMTFDEMATSTK;
    }

    public String getNSEBIMTFDEMATBVAL() {
        return NSEBIMTFDEMATBVAL;
    }

    public void setNSEBIMTFDEMATBVAL(String NSEBIMTFDEMATBVAL) {
        this.NSEBIMTFDEMATBVAL = NSEBIMTFDEMATBVAL;
    }

    public String getNCOLLATQUANTITY() {
        return NCOLLATQUANTITY;
    }

    public void setNCOLLATQUANTITY(String NCOLLATQUANTITY) {
        this.NCOLLATQUANTITY = NCOLLATQUANTITY;
    }

    public String getNCOLLATERAL() {
        return NCOLLATERAL;
    }

    public void setNCOLLATERAL(String NCOLLATERAL) {
        this.NCOLLATERAL = NCOLLATERAL;
    }

    public String getNCOLLATBVAL() {
        return NCOLLATBVAL;
    }

    public void setNCOLLATBVAL(String NCOLLATBVAL) {
        this.NCOLLATBVAL = NCOLLATBVAL;
    }

    public String getNTOTALMTFSTK() {
        return NTOTALMTFSTK;
    }

    public void setNTOTALMTFSTK(String NTOTALMTFSTK) {
        this.NTOTALMTFSTK = NTOTALMTFSTK;
    }

    public String getNTOTALMTFBSTK() {
        return NTOTALMTFBSTK;
    }

    public void setNTOTALMTFBSTK(String NTOTALMTFBSTK) {
        this.NTOTALMTFBSTK = NTOTALMTFBSTK;
    }

    public String getNTOTALNORMALSTK() {
        return NTOTALNORMALSTK;
    }

    public void setNTOTALNORMALSTK(String NTOTALNORMALSTK) {
        this.NTOTALNORMALSTK = NTOTALNORMALSTK;
    }

    public String getNTOTALBNORMALSTK() {
        return NTOTALBNORMALSTK;
    }

    public void setNTOTALBNORMALSTK(String NTOTALBNORMALSTK) {
        this.NTOTALBNORMALSTK = NTOTALBNORMALSTK;
    }

    public String getNTOTALSTK() {
        return NTOTALSTK;
    }

    public void setNTOTALSTK(String NTOTALSTK) {
        this.NTOTALSTK = NTOTALSTK;
    }

    public String getNTOTALBSTK() {
        return NTOTALBSTK;
    }

    public void setNTOTALBSTK(String NTOTALBSTK) {
        this.NTOTALBSTK = NTOTALBSTK;
    }

    public String getNFUNDEDSTOCK() {
        return NFUNDEDSTOCK;
    }

    public void setNFUNDEDSTOCK(String NFUNDEDSTOCK) {
        this.NFUNDEDSTOCK = NFUNDEDSTOCK;
    }

    public String getNFUNDEDSTOCKATCOST() {
        return NFUNDEDSTOCKATCOST;
    }

    /**
     * Like every setter here, this assigns the parameter directly, so the stored String is the
     * same reference the caller passed.
     */
    public void setNFUNDEDSTOCKATCOST(String NFUNDEDSTOCKATCOST) {
        this.NFUNDEDSTOCKATCOST = NFUNDEDSTOCKATCOST;
    }
}
