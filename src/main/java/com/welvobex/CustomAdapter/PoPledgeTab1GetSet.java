/*
 * Carries one row of pledge data as twenty public String fields. Each field has a get_/set_
 * accessor that returns or assigns it with no checks, conversion or copying. Quantities, rates,
 * values and the transaction date are all kept as text, so whoever fills the object sets their
 * format and whoever reads it must parse them. Setting one field never updates another, and a
 * field that was never set reads as null.
 */
package com.welvobex.CustomAdapter;

public class PoPledgeTab1GetSet {

      /**
       * The fields are public, so code may assign them directly or through the setters. Both
       * routes write the same storage, and neither validates, so null or non-numeric text is
       * stored as given.
       */
      public String CCLIENTCODE;
      public String CBRANCHCODE;
      public String CTERMINALCODE;
      public String CCLIENTNAME;
      public String CSCRIPCODE;
      public String CISINCODE;
      public String CSCRIPNAME;
      public String CPOADPCODE;
      public String CPOADPID;
      /**
       * Kept as a String, not a date type, so any comparison a caller makes on the raw value
       * compares text, not calendar order, unless it parses the value first.
       */
      public String DTRANSACTIONDATE;
      /**
       * From here down the fields hold figures as text, and a caller that needs arithmetic must
       * parse them. For example, "1,000" would throw NumberFormatException from a plain
       * Double.parseDouble.
       */
      public String NFREEQUANTITY;
      public String NPRODCTCODE;
      public String NEARMARKQUANTITY;
      public String NALLOWABLE;
      public String NVALFACTOR;
      public String NMARKETRATE;
      /**
       * Stored apart from the quantity and rate fields. The class derives no value from another,
       * so changing one leaves the rest as they were.
       */
      public String NEARMARKVALUE;
      public String NPOASTOCK;
      public String NENTEREDQUANTITY;
      public String NNEWENTEREDVALUE;

    /**
     * Each accessor pair only returns or replaces its own field. The underscore is part of the
     * method name, so callers must write get_CCLIENTCODE, not getCCLIENTCODE.
     */
    public String get_CCLIENTCODE() {
        return CCLIENTCODE;
    }

    public void set_CCLIENTCODE(String CCLIENTCODE) {
        this.CCLIENTCODE = CCLIENTCODE;
    }

    public String get_CBRANCHCODE() {
        return CBRANCHCODE;
    }

    public void set_CBRANCHCODE(String CBRANCHCODE) {
        this.CBRANCHCODE = CBRANCHCODE;
    }

    public String get_CTERMINALCODE() {
        return CTERMINALCODE;
    }

    public void set_CTERMINALCODE(String CTERMINALCODE) {
        this.CTERMINALCODE = CTERMINALCODE;
    }

    public String get_CCLIENTNAME() {
        return CCLIENTNAME;
    }

    public void set_CCLIENTNAME(String CCLIENTNAME) {
        this.CCLIENTNAME = CCLIENTNAME;
    }

    public String get_CSCRIPCODE() {
        return CSCRIPCODE;
    }

    public void set_CSCRIPCODE(String CSCRIPCODE) {
        this.CSCRIPCODE = CSCRIPCODE;
    }

    public String get_CISINCODE() {
        return CISINCODE;
    }

    public void set_CISINCODE(String CISINCODE) {
        this.CISINCODE = CISINCODE;
    }

    public String get_CSCRIPNAME() {
        return CSCRIPNAME;
    }

    public void set_CSCRIPNAME(String CSCRIPNAME) {
        this.CSCRIPNAME = CSCRIPNAME;
    }

    public String get_CPOADPCODE() {
        return CPOADPCODE;
    }

    public void set_CPOADPCODE(String CPOADPCODE) {
        this.CPOADPCODE = CPOADPCODE;
    }

    public String get_CPOADPID() {
        return CPOADPID;
    }

    public void set_CPOADPID(String CPOADPID) {
        this.CPOADPID = CPOADPID;
    }

    public String get_DTRANSACTIONDATE() {
        return DTRANSACTIONDATE;
    }

    public void set_DTRANSACTIONDATE(String DTRANSACTIONDATE) {
        this.DTRANSACTIONDATE = DTRANSACTIONDATE;
    }

    public String get_NFREEQUANTITY() {
        return NFREEQUANTITY;
    }

    public void set_NFREEQUANTITY(String NFREEQUANTITY) {
        this.NFREEQUANTITY = NFREEQUANTITY;
    }

    public String get_NPRODCTCODE() {
        return NPRODCTCODE;
    }

    public void set_NPRODCTCODE(String NPRODCTCODE) {
        this.NPRODCTCODE = NPRODCTCODE;
    }

    public String get_NEARMARKQUANTITY() {
        return NEARMARKQUANTITY;
    }

    public void set_NEARMARKQUANTITY(String NEARMARKQUANTITY) {
        this.NEARMARKQUANTITY = NEARMARKQUANTITY;
    }

    public String get_NALLOWABLE() {
        return NALLOWABLE;
    }

    public void set_NALLOWABLE(String NALLOWABLE) {
        this.NALLOWABLE = NALLOWABLE;
    }

    public String get_NVALFACTOR() {
        return NVALFACTOR;
    }

    public void set_NVALFACTOR(String NVALFACTOR) {
        this.NVALFACTOR = NVALFACTOR;
    }

    public String get_NMARKETRATE() {
        return NMARKETRATE;
    }

    public void set_NMARKETRATE(String NMARKETRATE) {
        this.NMARKETRATE = NMARKETRATE;
    }

    public String get_NEARMARKVALUE() {
        return NEARMARKVALUE;
    }

    public void set_NEARMARKVALUE(String NEARMARKVALUE) {
        this.NEARMARKVALUE = NEARMARKVALUE;
    }

    public String get_NPOASTOCK() {
        return NPOASTOCK;
    }

    public void set_NPOASTOCK(String NPOASTOCK) {
        this.NPOASTOCK = NPOASTOCK;
    }

    public String get_NENTEREDQUANTITY() {
        return NENTEREDQUANTITY;
    }

    public void set_NENTEREDQUANTITY(String NENTEREDQUANTITY) {
        this.NENTEREDQUANTITY = NENTEREDQUANTITY;
    }

    public String get_NNEWENTEREDVALUE() {
        return NNEWENTEREDVALUE;
    }

    public void set_NNEWENTEREDVALUE(String NNEWENTEREDVALUE) {
        this.NNEWENTEREDVALUE = NNEWENTEREDVALUE;
    }
}
