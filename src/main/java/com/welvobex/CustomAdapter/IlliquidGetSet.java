/*
 * Carries one scrip's row of text values (codes, name, ISIN, haircut and rate factors, flags and a
 * date) as a mutable bean with a default constructor and a getter and setter for each field. Every
 * value is a String, numeric or not, so arithmetic on the rates or factors needs parsing by the
 * caller, and a field never set reads as null.
 */
package com.welvobex.CustomAdapter;

public class IlliquidGetSet {


    private String ScripCode;
    private String ScripName;
    private String isinCode;
    private String illiQuid;
    private String approved;
    private String varHaircut;
    private String corpFactor;
    private String personalFactor;
    private String elmRate;
    /**
     * The field is named Date with a capital letter, while its accessors are getDate and setDate.
     */
    private String Date;
    private String niftyScrip;
    private String csebimtfapplicable;
    /**
     * Impact cost, haircut and market rate are held as text like the other figures. Comparing them
     * as strings orders by character, so "9" sorts after "10".
     */
    private String nimpactCost;
    private String nsebiimtfHaircut;
    private String nmarketRate;
    private String valFactor;

    public String getValFactor() {
        return valFactor;
    }

    public void setValFactor(String valFactor) {
        this.valFactor = valFactor;
    }

    public String getDate() {
        return Date;
    }

    /**
     * This assignment has no this. prefix and reaches the field only because the parameter is
     * lowercase date. Renaming the parameter to Date would make the line assign the parameter to
     * itself and leave the field null.
     */
    public void setDate(String date) {
        Date = date;
    }

    public String getScripCode() {
        return ScripCode;
    }

    /**
     * This follows the same pattern as setDate: ScripCode = scripCode resolves to the field only
     * because the two names differ in case, so the parameter must keep a spelling different from
     * the field.
     */
    public void setScripCode(String scripCode) {
        ScripCode = scripCode;
    }

    public String getScripName() {
        return ScripName;
    }

    public void setScripName(String scripName) {
        ScripName = scripName;
    }

    public String getIsinCode() {
        return isinCode;
    }

    public void setIsinCode(String isinCode) {
        this.isinCode = isinCode;
    }

    public String getIlliQuid() {
        return illiQuid;
    }

    public void setIlliQuid(String illiQuid) {
        this.illiQuid = illiQuid;
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public String getVarHaircut() {
        return varHaircut;
    }

    public void setVarHaircut(String varHaircut) {
        this.varHaircut = varHaircut;
    }

    public String getCorpFactor() {
        return corpFactor;
    }

    public void setCorpFactor(String corpFactor) {
        this.corpFactor = corpFactor;
    }

    public String getPersonalFactor() {
        return personalFactor;
    }

    public void setPersonalFactor(String personalFactor) {
        this.personalFactor = personalFactor;
    }

    public String getElmRate() {
        return elmRate;
    }

    public void setElmRate(String elmRate) {
        this.elmRate = elmRate;
    }

    public String getNiftyScrip() {
        return niftyScrip;
    }

    public void setNiftyScrip(String niftyScrip) {
        this.niftyScrip = niftyScrip;
    }

    public String getCsebimtfapplicable() {
        return csebimtfapplicable;
    }

    public void setCsebimtfapplicable(String csebimtfapplicable) {
        this.csebimtfapplicable = csebimtfapplicable;
    }

    public String getNimpactCost() {
        return nimpactCost;
    }

    public void setNimpactCost(String nimpactCost) {
        this.nimpactCost = nimpactCost;
    }

    public String getNsebiimtfHaircut() {
        return nsebiimtfHaircut;
    }

    public void setNsebiimtfHaircut(String nsebiimtfHaircut) {
        this.nsebiimtfHaircut = nsebiimtfHaircut;
    }

    public String getNmarketRate() {
        return nmarketRate;
    }

    public void setNmarketRate(String nmarketRate) {
        this.nmarketRate = nmarketRate;
    }
}
