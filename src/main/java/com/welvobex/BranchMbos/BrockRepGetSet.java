/*
 * A mutable holder for one record of forty-nine String values, with a public getter and setter per
 * field and no other behaviour. The first two groups of fields use underscore names with get_/set_
 * accessors. The third group of upper-case fields uses getX/setX accessors, so a caller must use
 * each naming style for its own group. No value is parsed, validated or computed from another:
 * gross, net, refund, tax, percentage, rank and per-segment figures are all independent text set
 * by whoever fills the object. Instances carry no synchronization, so filling and reading them
 * across threads needs outside coordination.
 */
package com.welvobex.BranchMbos;

public class BrockRepGetSet {

    /**
     * Every field starts null and stays null until its setter is called; getters return the last
     * value set unchanged.
     */
    private String _clientCode;
    private String _clientName;
    private String _exch;
    private String _normalBrok;
    private String _normalRef;
    private String _delBrok;
    private String _delRef;
    private String _futBrok;
    private String _futRef;
    private String _optBrok;
    private String _optRef;
    /**
     * _grossBrok, _refundAmt and _netBrok are not linked here; setting gross and refund leaves
     * _netBrok as whatever its own setter last received.
     */
    private String _grossBrok;
    private String _refundAmt;
    private String _netBrok;
    /**
     * Distinct from _IncTaxVAl; the two are stored and returned separately.
     */
    private String _incTax;


    /**
     * This group has the same plain String storage as the group above, so turnover values such as
     * "1500" and "1,500" are kept exactly as given.
     */
    private String _purchase;
    private String _sales;
    private String _otherInc;
    private String _netTurn;
    private String _grossTurnVal;
    private String _grossPie;
    private String _IncTaxVAl;
    private String _IncBrokPer;
    private String _IncPie;
    private String _netBrokPer;
    private String _netBrokPie;
    /**
     * Ranks are text: comparing them as Strings orders "10" before "9", so ordering by rank needs
     * parsing to a number first.
     */
    private String _grossRank;
    private String _netRank;
    private String _turnRank;

    /**
     * The upper-case group repeats four quantities for the prefixes NCASH, NFO, NCUR and NDER; no
     * total across prefixes is computed here.
     */
    private String NCASHGROSSPURCH;
    private String NFOGROSSPURCH;
    private String NCURGROSSPURCH;
    private String NDERGROSSPURCH;
    private String NCASHGROSSSALES;
    private String NFOGROSSSALES;
    private String NCURGROSSSALES;
    private String NDERGROSSSALES;
    private String NCASHTOTALVOL;
    private String NFOTOTALVOL;
    private String NCURTOTALVOL;
    private String NDERTOTALVOL;
    private String NCASHNETPSVALUE;
    private String NFONETPSVALUE;
    private String NCURNETPSVALUE;
    private String NDERNETPSVALUE;
    /**
     * Spelled NCURRBROKERAGE, unlike the NCUR prefix used by the other fields; its getter and
     * setter carry the same spelling.
     */
    private String NCURRBROKERAGE;
    private String NDERBROKERAGE;
    private String NCASHBROKERAGE;
    private String NFOBROKERAGE;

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

    /**
     * Returns only what set_netBrok stored; it does not subtract _refundAmt from _grossBrok.
     */
    public String get_netBrok() {
        return _netBrok;
    }

    public void set_netBrok(String _netBrok) {
        this._netBrok = _netBrok;
    }

    public String get_exch() {
        return _exch;
    }

    public void set_exch(String _exch) {
        this._exch = _exch;
    }

    public String get_normalBrok() {
        return _normalBrok;
    }

    public void set_normalBrok(String _normalBrok) {
        this._normalBrok = _normalBrok;
    }

    public String get_normalRef() {
        return _normalRef;
    }

    public void set_normalRef(String _normalRef) {
        this._normalRef = _normalRef;
    }

    public String get_delBrok() {
        return _delBrok;
    }

    public void set_delBrok(String _delBrok) {
        this._delBrok = _delBrok;
    }

    public String get_delRef() {
        return _delRef;
    }

    public void set_delRef(String _delRef) {
        this._delRef = _delRef;
    }

    public String get_futBrok() {
        return _futBrok;
    }

    public void set_futBrok(String _futBrok) {
        this._futBrok = _futBrok;
    }

    public String get_futRef() {
        return _futRef;
    }

    public void set_futRef(String _futRef) {
        this._futRef = _futRef;
    }

    public String get_optBrok() {
        return _optBrok;
    }

    public void set_optBrok(String _optBrok) {
        this._optBrok = _optBrok;
    }

    public String get_optRef() {
        return _optRef;
    }

    public void set_optRef(String _optRef) {
        this._optRef = _optRef;
    }

    public String get_grossBrok() {
        return _grossBrok;
    }

    public void set_grossBrok(String _grossBrok) {
        this._grossBrok = _grossBrok;
    }

    public String get_refundAmt() {
        return _refundAmt;
    }

    public void set_refundAmt(String _refundAmt) {
        this._refundAmt = _refundAmt;
    }

    /**
     * Independent of get_IncTaxVAl; reading one tells nothing about the other.
     */
    public String get_incTax() {
        return _incTax;
    }

    public void set_incTax(String _incTax) {
        this._incTax = _incTax;
    }

    public String get_purchase() {
        return _purchase;
    }

    public void set_purchase(String _purchase) {
        this._purchase = _purchase;
    }

    public String get_sales() {
        return _sales;
    }

    public void set_sales(String _sales) {
        this._sales = _sales;
    }

    public String get_otherInc() {
        return _otherInc;
    }

    public void set_otherInc(String _otherInc) {
        this._otherInc = _otherInc;
    }

    public String get_netTurn() {
        return _netTurn;
    }

    public void set_netTurn(String _netTurn) {
        this._netTurn = _netTurn;
    }

    public String get_grossTurnVal() {
        return _grossTurnVal;
    }

    public void set_grossTurnVal(String _grossTurnVal) {
        this._grossTurnVal = _grossTurnVal;
    }

    public String get_grossPie() {
        return _grossPie;
    }

    public void set_grossPie(String _grossPie) {
        this._grossPie = _grossPie;
    }

    /**
     * Keeps the mixed-case field name as written, so the accessor is get_IncTaxVAl, not
     * get_IncTaxVal.
     */
    public String get_IncTaxVAl() {
        return _IncTaxVAl;
    }

    public void set_IncTaxVAl(String _IncTaxVAl) {
        this._IncTaxVAl = _IncTaxVAl;
    }

    /**
     * Percentage values are text, so "12.5" and "12.5%" are both stored as given and neither is
     * converted to a number.
     */
    public String get_IncBrokPer() {
        return _IncBrokPer;
    }

    public void set_IncBrokPer(String _IncBrokPer) {
        this._IncBrokPer = _IncBrokPer;
    }

    public String get_IncPie() {
        return _IncPie;
    }

    public void set_IncPie(String _IncPie) {
        this._IncPie = _IncPie;
    }

    public String get_netBrokPer() {
        return _netBrokPer;
    }

    public void set_netBrokPer(String _netBrokPer) {
        this._netBrokPer = _netBrokPer;
    }

    public String get_netBrokPie() {
        return _netBrokPie;
    }

    public void set_netBrokPie(String _netBrokPie) {
        this._netBrokPie = _netBrokPie;
    }

    /**
     * No check keeps ranks unique or positive; duplicates or empty Strings are stored as passed.
     */
    public String get_grossRank() {
        return _grossRank;
    }

    public void set_grossRank(String _grossRank) {
        this._grossRank = _grossRank;
    }

    public String get_netRank() {
        return _netRank;
    }

    public void set_netRank(String _netRank) {
        this._netRank = _netRank;
    }

    public String get_turnRank() {
        return _turnRank;
    }

    public void set_turnRank(String _turnRank) {
        this._turnRank = _turnRank;
    }

    /**
     * From here on, accessors drop the underscore style and use the field's upper-case name
     * directly after get or set.
     */
    public String getNCASHGROSSPURCH() {
        return NCASHGROSSPURCH;
    }

    public void setNCASHGROSSPURCH(String NCASHGROSSPURCH) {
        this.NCASHGROSSPURCH = NCASHGROSSPURCH;
    }

    public String getNFOGROSSPURCH() {
        return NFOGROSSPURCH;
    }

    public void setNFOGROSSPURCH(String NFOGROSSPURCH) {
        this.NFOGROSSPURCH = NFOGROSSPURCH;
    }

    public String getNCURGROSSPURCH() {
        return NCURGROSSPURCH;
    }

    public void setNCURGROSSPURCH(String NCURGROSSPURCH) {
        this.NCURGROSSPURCH = NCURGROSSPURCH;
    }

    public String getNDERGROSSPURCH() {
        return NDERGROSSPURCH;
    }

    public void setNDERGROSSPURCH(String NDERGROSSPURCH) {
        this.NDERGROSSPURCH = NDERGROSSPURCH;
    }

    public String getNCASHGROSSSALES() {
        return NCASHGROSSSALES;
    }

    public void setNCASHGROSSSALES(String NCASHGROSSSALES) {
        this.NCASHGROSSSALES = NCASHGROSSSALES;
    }

    public String getNFOGROSSSALES() {
        return NFOGROSSSALES;
    }

    public void setNFOGROSSSALES(String NFOGROSSSALES) {
        this.NFOGROSSSALES = NFOGROSSSALES;
    }

    public String getNCURGROSSSALES() {
        return NCURGROSSSALES;
    }

    public void setNCURGROSSSALES(String NCURGROSSSALES) {
        this.NCURGROSSSALES = NCURGROSSSALES;
    }

    public String getNDERGROSSSALES() {
        return NDERGROSSSALES;
    }

    public void setNDERGROSSSALES(String NDERGROSSSALES) {
        this.NDERGROSSSALES = NDERGROSSSALES;
    }

    /**
     * Volume is stored per prefix only; a combined volume would have to be added up by the caller
     * from all four getters.
     */
    public String getNCASHTOTALVOL() {
        return NCASHTOTALVOL;
    }

    public void setNCASHTOTALVOL(String NCASHTOTALVOL) {
        this.NCASHTOTALVOL = NCASHTOTALVOL;
    }

    public String getNFOTOTALVOL() {
        return NFOTOTALVOL;
    }

    public void setNFOTOTALVOL(String NFOTOTALVOL) {
        this.NFOTOTALVOL = NFOTOTALVOL;
    }

    public String getNCURTOTALVOL() {
        return NCURTOTALVOL;
    }

    public void setNCURTOTALVOL(String NCURTOTALVOL) {
        this.NCURTOTALVOL = NCURTOTALVOL;
    }

    public String getNDERTOTALVOL() {
        return NDERTOTALVOL;
    }

    public void setNDERTOTALVOL(String NDERTOTALVOL) {
        this.NDERTOTALVOL = NDERTOTALVOL;
    }

    /**
     * Like the other upper-case values, each NETPSVALUE is not derived from the matching
     * GROSSPURCH and GROSSSALES fields.
     */
    public String getNCASHNETPSVALUE() {
        return NCASHNETPSVALUE;
    }

    public void setNCASHNETPSVALUE(String NCASHNETPSVALUE) {
        this.NCASHNETPSVALUE = NCASHNETPSVALUE;
    }

    public String getNFONETPSVALUE() {
        return NFONETPSVALUE;
    }

    public void setNFONETPSVALUE(String NFONETPSVALUE) {
        this.NFONETPSVALUE = NFONETPSVALUE;
    }

    public String getNCURNETPSVALUE() {
        return NCURNETPSVALUE;
    }

    public void setNCURNETPSVALUE(String NCURNETPSVALUE) {
        this.NCURNETPSVALUE = NCURNETPSVALUE;
    }

    public String getNDERNETPSVALUE() {
        return NDERNETPSVALUE;
    }

    public void setNDERNETPSVALUE(String NDERNETPSVALUE) {
        this.NDERNETPSVALUE = NDERNETPSVALUE;
    }

    /**
     * The name follows the field's NCURR spelling, so code using the NCUR pattern of the sibling
     * accessors will not find it.
     */
    public String getNCURRBROKERAGE() {
        return NCURRBROKERAGE;
    }

    public void setNCURRBROKERAGE(String NCURRBROKERAGE) {
        this.NCURRBROKERAGE = NCURRBROKERAGE;
    }

    public String getNDERBROKERAGE() {
        return NDERBROKERAGE;
    }

    public void setNDERBROKERAGE(String NDERBROKERAGE) {
        this.NDERBROKERAGE = NDERBROKERAGE;
    }

    public String getNCASHBROKERAGE() {
        return NCASHBROKERAGE;
    }

    public void setNCASHBROKERAGE(String NCASHBROKERAGE) {
        this.NCASHBROKERAGE = NCASHBROKERAGE;
    }

    public String getNFOBROKERAGE() {
        return NFOBROKERAGE;
    }

    /**
     * Replaces the stored reference; because String is immutable, later changes elsewhere cannot
     * alter the value held here.
     */
    public void setNFOBROKERAGE(String NFOBROKERAGE) {
        this.NFOBROKERAGE = NFOBROKERAGE;
    }
}
