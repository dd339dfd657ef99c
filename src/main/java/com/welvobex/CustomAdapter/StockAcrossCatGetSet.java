/*
 * Holds stock figures for a single scrip as mutable String properties and has no logic of its own.
 * A caller fills an instance through the setters and later reads the same values back through the
 * getters. Every quantity, value, ratio and flag is kept as text, so any arithmetic or comparison
 * needs parsing by whoever reads it. A property that was never set reads back as null. No accessor
 * validates, converts or derives anything, so the totals and factored values here stay consistent
 * with each other only if the code that sets them keeps them so.
 */
package com.welvobex.CustomAdapter;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every field null and
 * is usable only after the setters its reader relies on have been called.
 */
public class StockAcrossCatGetSet {

	/**
	 * Accessor names repeat the upper-case field names exactly; renaming a field without its pair
	 * of methods, or the reverse, breaks the link callers depend on.
	 */
	public String getNBFCRATIO() {
		return NBFCRATIO;
	}

	public void setNBFCRATIO(String NBFCRATIO) {
		this.NBFCRATIO = NBFCRATIO;
	}

	public String getPPOASTKVALUE() {
		return PPOASTKVALUE;
	}

	public void setPPOASTKVALUE(String PPOASTKVALUE) {
		this.PPOASTKVALUE = PPOASTKVALUE;
	}

	public String getNBFCFACTVALUE() {
		return NBFCFACTVALUE;
	}

	public void setNBFCFACTVALUE(String NBFCFACTVALUE) {
		this.NBFCFACTVALUE = NBFCFACTVALUE;
	}

	public String getNONNBFCVALUE() {
		return NONNBFCVALUE;
	}

	public void setNONNBFCVALUE(String NONNBFCVALUE) {
		this.NONNBFCVALUE = NONNBFCVALUE;
	}

	public String getNONNBFCFACTVALUE() {
		return NONNBFCFACTVALUE;
	}

	public void setNONNBFCFACTVALUE(String NONNBFCFACTVALUE) {
		this.NONNBFCFACTVALUE = NONNBFCFACTVALUE;
	}

	public String getILLIQUID() {
		return ILLIQUID;
	}

	public void setILLIQUID(String ILLIQUID) {
		this.ILLIQUID = ILLIQUID;
	}

	public String getSEBIMTFEXIST() {
		return SEBIMTFEXIST;
	}

	public void setSEBIMTFEXIST(String SEBIMTFEXIST) {
		this.SEBIMTFEXIST = SEBIMTFEXIST;
	}

	public String getILLIQTOTAL() {
		return ILLIQTOTAL;
	}

	public void setILLIQTOTAL(String ILLIQTOTAL) {
		this.ILLIQTOTAL = ILLIQTOTAL;
	}

	public String getNONILLIQTOTAL() {
		return NONILLIQTOTAL;
	}

	public void setNONILLIQTOTAL(String NONILLIQTOTAL) {
		this.NONILLIQTOTAL = NONILLIQTOTAL;
	}

	public String getNBFCELIGIBLE() {
		return NBFCELIGIBLE;
	}

	public void setNBFCELIGIBLE(String NBFCELIGIBLE) {
		this.NBFCELIGIBLE = NBFCELIGIBLE;
	}

	/**
	 * Stored exactly as given, with no trimming or case change, so any lookup or comparison keyed
	 * on it must match the caller's spelling.
	 */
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

	public String getNBENQTY() {
		return NBENQTY;
	}

	public void setNBENQTY(String NBENQTY) {
		this.NBENQTY = NBENQTY;
	}

	public String getCUSABENQTY() {
		return CUSABENQTY;
	}

	public void setCUSABENQTY(String CUSABENQTY) {
		this.CUSABENQTY = CUSABENQTY;
	}

	public String getPOAQTY() {
		return POAQTY;
	}

	public void setPOAQTY(String POAQTY) {
		this.POAQTY = POAQTY;
	}



	public String getPLEDGEPOAQTY() {
		return PLEDGEPOAQTY;
	}

	public void setPLEDGEPOAQTY(String PLEDGEPOAQTY) {
		this.PLEDGEPOAQTY = PLEDGEPOAQTY;
	}

	public String getPPOAQTY() {
		return PPOAQTY;
	}

	public void setPPOAQTY(String PPOAQTY) {
		this.PPOAQTY = PPOAQTY;
	}

	public String getMARGINBENQTY() {
		return MARGINBENQTY;
	}

	public void setMARGINBENQTY(String MARGINBENQTY) {
		this.MARGINBENQTY = MARGINBENQTY;
	}

	public String getISINCODE() {
		return ISINCODE;
	}

	public void setISINCODE(String ISINCODE) {
		this.ISINCODE = ISINCODE;
	}

	/**
	 * Returns whatever text was last set; nothing here computes it from the separate quantity
	 * fields above, so it can disagree with them if the setter is given a different figure.
	 */
	public String getFINALQTY() {
		return FINALQTY;
	}

	public void setFINALQTY(String FINALQTY) {
		this.FINALQTY = FINALQTY;
	}

	public String getMARKET() {
		return MARKET;
	}

	public void setMARKET(String MARKET) {
		this.MARKET = MARKET;
	}

	public String getVALUE() {
		return VALUE;
	}

	public void setVALUE(String VALUE) {
		this.VALUE = VALUE;
	}

	public String getBENVALUE() {
		return BENVALUE;
	}

	public void setBENVALUE(String BENVALUE) {
		this.BENVALUE = BENVALUE;
	}

	public String getCUSABENVALUE() {
		return CUSABENVALUE;
	}

	public void setCUSABENVALUE(String CUSABENVALUE) {
		this.CUSABENVALUE = CUSABENVALUE;
	}

	public String getPOAVALUE() {
		return POAVALUE;
	}

	public void setPOAVALUE(String POAVALUE) {
		this.POAVALUE = POAVALUE;
	}

	public String getPLEDGEPOAVALUE() {
		return PLEDGEPOAVALUE;
	}

	public void setPLEDGEPOAVALUE(String PLEDGEPOAVALUE) {
		this.PLEDGEPOAVALUE = PLEDGEPOAVALUE;
	}



	public String getMARGINVALUE() {
		return MARGINVALUE;
	}

	public void setMARGINVALUE(String MARGINVALUE) {
		this.MARGINVALUE = MARGINVALUE;
	}

	public String getPERPOAVALUE() {
		return PERPOAVALUE;
	}

	public void setPERPOAVALUE(String PERPOAVALUE) {
		this.PERPOAVALUE = PERPOAVALUE;
	}

	/**
	 * Held as a String like the rest, so a caller that multiplies a value by it must parse it
	 * first and must handle null or non-numeric text itself.
	 */
	public String getVALFACT() {
		return VALFACT;
	}

	public void setVALFACT(String VALFACT) {
		this.VALFACT = VALFACT;
	}

	/**
	 * The factored value is stored independently of VALUE and VALFACT; changing either of those
	 * later does not update this field.
	 */
	public String getFACTVALUE() {
		return FACTVALUE;
	}

	public void setFACTVALUE(String FACTVALUE) {
		this.FACTVALUE = FACTVALUE;
	}

	public String getBENFACTVALUE() {
		return BENFACTVALUE;
	}

	public void setBENFACTVALUE(String BENFACTVALUE) {
		this.BENFACTVALUE = BENFACTVALUE;
	}

	public String getCUSABENFACTVALUE() {
		return CUSABENFACTVALUE;
	}

	public void setCUSABENFACTVALUE(String CUSABENFACTVALUE) {
		this.CUSABENFACTVALUE = CUSABENFACTVALUE;
	}

	public String getPOAFACTVALUE() {
		return POAFACTVALUE;
	}

	public void setPOAFACTVALUE(String POAFACTVALUE) {
		this.POAFACTVALUE = POAFACTVALUE;
	}

	public String getPLEDGEPOAFACTVALUE() {
		return PLEDGEPOAFACTVALUE;
	}

	public void setPLEDGEPOAFACTVALUE(String PLEDGEPOAFACTVALUE) {
		this.PLEDGEPOAFACTVALUE = PLEDGEPOAFACTVALUE;
	}

	public String getMARFACTVALUE() {
		return MARFACTVALUE;
	}

	public void setMARFACTVALUE(String MARFACTVALUE) {
		this.MARFACTVALUE = MARFACTVALUE;
	}

	public String getPERPOAFACTVALUE() {
		return PERPOAFACTVALUE;
	}

	public void setPERPOAFACTVALUE(String PERPOAFACTVALUE) {
		this.PERPOAFACTVALUE = PERPOAFACTVALUE;
	}

	public String getNBFCVALUE() {
		return NBFCVALUE;
	}

	public void setNBFCVALUE(String NBFCVALUE) {
		this.NBFCVALUE = NBFCVALUE;
	}

	public String getPPOAFACTSTKVALUE() {
		return PPOAFACTSTKVALUE;
	}

	public void setPPOAFACTSTKVALUE(String PPOAFACTSTKVALUE) {
		this.PPOAFACTSTKVALUE = PPOAFACTSTKVALUE;
	}

	/**
	 * Fields come after all the accessors, and their order has no effect on behaviour. Names with
	 * the suffixes QTY, VALUE and FACTVALUE line up in parallel, but nothing in the class links
	 * one member of such a pair to another.
	 */
	private String SCRIPCODE;
	private String SCRIPNAME;
	private String NBENQTY;
	private String CUSABENQTY;
	private String POAQTY;
	private String PLEDGEPOAQTY;
	private String PPOAQTY;
	private String MARGINBENQTY;
	private String ISINCODE;
	private String FINALQTY;
	private String MARKET;
	private String VALUE;
	private String BENVALUE;
	private String CUSABENVALUE;
	private String POAVALUE;
	private String PLEDGEPOAVALUE;
	private String MARGINVALUE;
	private String PERPOAVALUE;
	private String VALFACT;
	private String FACTVALUE;
	private String BENFACTVALUE;
	private String CUSABENFACTVALUE;
	private String POAFACTVALUE;
	private String PLEDGEPOAFACTVALUE;
	private String MARFACTVALUE;
	private String PERPOAFACTVALUE;
	private String NBFCVALUE;
	private String PPOAFACTSTKVALUE;

	/**
	 * Second block of fields, reached through the accessors at the top of the class; they are set
	 * apart only by position and are handled no differently.
	 */
	private String NBFCRATIO;
	private String PPOASTKVALUE;
	private String NBFCFACTVALUE;
	private String NONNBFCVALUE;
	private String NONNBFCFACTVALUE;
	/**
	 * Kept as a String even where the name reads like a flag, so the getter returns verbatim
	 * whatever text the setter received.
	 */
	private String ILLIQUID;
	private String SEBIMTFEXIST;
	private String ILLIQTOTAL;

	private String NONILLIQTOTAL;
	private String NBFCELIGIBLE;


}
