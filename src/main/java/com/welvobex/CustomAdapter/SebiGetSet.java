/*
 * Carries one row of client-level figures as 37 text fields, each with a get/set pair that stores
 * or returns the String reference with no parsing, trimming or checking. Callers fill an instance
 * through the setters in any order and read it back through the getters. No method depends on
 * another, and no value is derived from other fields. Every numeric-looking field is kept as text,
 * so arithmetic, sorting or formatting has to parse it where it is used. The class declares no
 * constructor, equals or hashCode, so new instances start with every field null and compare by
 * identity.
 */
package com.welvobex.CustomAdapter;

/**
 * The implicit no-argument constructor is the only way to create an instance, so a partly filled
 * object is normal: any getter whose setter was never called returns null.
 */
public class SebiGetSet 
{
	 /**
	  * The first five fields use underscore-prefixed camel case, while those from NOTHERBALANCE on
	  * are upper case. Accessor names follow each field's spelling exactly, as in get_clientCode
	  * versus getNOTHERBALANCE, so callers must use the matching form.
	  */
	 private String _clientCode;
	 private String _clientName;
	 private String _mtfBal;
	 private String _mtfColl;
	 private String _shortAmt;
	 /**
	  * No setter cross-checks fields, so nothing keeps NFINALBALANCE consistent with NOTHERBALANCE
	  * or any other field; whatever strings are set are returned unchanged.
	  */
	 private String NOTHERBALANCE;
	 private String NFINALBALANCE;
	 private String NSEBIMTFCOLLATBVAL;
	 private String NSEBIMTFDEMATSTK;
	 private String NSEBIMTFDEMATBVAL;
	 private String NCOLLATERAL;
	 private String NCOLLATBVAL;
	 private String NDEMATSTK;
	 private String NDEMATBVAL;
	 private String NPOASTK;
	 private String NPOABVAL;
	 private String NSEBIMTFPOASTK;
	 private String NSEBIMTFPOABVAL;
	 private String NTOTALMTFSTK;
	 private String NTOTALMTFBSTK;
	 private String NTOTALNORMALSTK;
	 private String NTOTALBNORMALSTK;
	 /**
	  * Fields ending in PER are plain text like the rest: a value such as "12.5" stays a String
	  * and is never converted or range-checked here.
	  */
	 private String NAPPPER;
	 private String NSHORTEXCESSPER;
	 private String NSHORTEXAMT;
	 private String NFUNDEDSTOCK;
	 private String NFUNDEDSTOCKPER;
	 private String NFUNDEDSTOCKATCOST;
	 private String NSEBIMTFFUNDEDSTOCKPER;
	 private String NREVERSECOLLATERAL;
	 private String NREVERSEFINANCE;
	 private String NSHORTDEMATSTK;
	 private String NSHORTPOASTOCK;
	 private String NSHORTLEDBALANCE;
	 private String NTOTALSTK;
	 private String NTOTALBSTK;
	 private String NVARMARGIN;
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	/**
	 * Getters return the stored reference as is; because String is immutable, a caller cannot
	 * alter the held value through it and can only replace it via the setter.
	 */
	public String get_clientCode()
	 {
		 return _clientCode;
	 }
	 /**
	  * Each setter's parameter shares the field's name, so the this. qualifier is what targets the
	  * field; without it the assignment would copy the parameter onto itself and leave the field
	  * null.
	  */
	 public void set_clientCode(String _clientCode)
	 {
		 this._clientCode = _clientCode;
	 }
	 public String get_clientName()
	 {
		 return _clientName;
	 }
	 public void set_clientName(String _clientName)
	 {
		 this._clientName = _clientName;
	 }
	 public String get_mtfBal()
	 {
		 return _mtfBal;
	 }
	 public void set_mtfBal(String _mtfBal)
	 {
		 this._mtfBal = _mtfBal;
	 }
	 public String get_mtfColl()
	 {
		 return _mtfColl;
	 }
	 public void set_mtfColl(String _mtfColl)
	 {
		 this._mtfColl = _mtfColl;
	 }
	 public String get_shortAmt()
	 {
		 return _shortAmt;
	 }
	 public void set_shortAmt(String _shortAmt)
	 {
		 this._shortAmt = _shortAmt;
	 }
	 public String getNOTHERBALANCE()
	 {
		 return NOTHERBALANCE;
	 }
	 /**
	  * Setters accept null and overwrite any earlier value, so setNOTHERBALANCE(null) clears
	  * whatever text was stored before.
	  */
	 public void setNOTHERBALANCE(String NOTHERBALANCE)
	 {
		 this.NOTHERBALANCE = NOTHERBALANCE;
	 }
	 public String getNFINALBALANCE()
	 {
		 return NFINALBALANCE;
	 }
	 public void setNFINALBALANCE(String NFINALBALANCE)
	 {
		 this.NFINALBALANCE = NFINALBALANCE;
	 }
	 public String getNSEBIMTFCOLLATBVAL()
	 {
		 return NSEBIMTFCOLLATBVAL;
	 }
	 public void setNSEBIMTFCOLLATBVAL(String NSEBIMTFCOLLATBVAL)
	 {
		 this.NSEBIMTFCOLLATBVAL = NSEBIMTFCOLLATBVAL;
	 }
	 public String getNSEBIMTFDEMATSTK()
	 {
		 return NSEBIMTFDEMATSTK;
	 }
	 public void setNSEBIMTFDEMATSTK(String NSEBIMTFDEMATSTK)
	 {
		 this.NSEBIMTFDEMATSTK = NSEBIMTFDEMATSTK;
	 }
	 public String getNSEBIMTFDEMATBVAL()
	 {
		 return NSEBIMTFDEMATBVAL;
	 }
	 public void setNSEBIMTFDEMATBVAL(String NSEBIMTFDEMATBVAL)
	 {
		 this.NSEBIMTFDEMATBVAL = NSEBIMTFDEMATBVAL;
	 }
	 public String getNCOLLATERAL()
	 {
		 return NCOLLATERAL;
	 }
	 public void setNCOLLATERAL(String NCOLLATERAL)
	 {
		 this.NCOLLATERAL = NCOLLATERAL;
	 }
	 public String getNCOLLATBVAL()
	 {
		 return NCOLLATBVAL;
	 }
	 public void setNCOLLATBVAL(String NCOLLATBVAL)
	 {
		 this.NCOLLATBVAL = NCOLLATBVAL;
	 }
	 public String getNDEMATSTK()
	 {
		 return NDEMATSTK;
	 }
	 public void setNDEMATSTK(String NDEMATSTK)
	 {
		 this.NDEMATSTK = NDEMATSTK;
	 }
	 public String getNDEMATBVAL()
	 {
		 return NDEMATBVAL;
	 }
	 public void setNDEMATBVAL(String NDEMATBVAL)
	 {
		 this.NDEMATBVAL = NDEMATBVAL;
	 }
	 public String getNPOASTK()
	 {
		 return NPOASTK;
	 }
	 public void setNPOASTK(String NPOASTK)
	 {
		 this.NPOASTK = NPOASTK;
	 }
	 public String getNPOABVAL()
	 {
		 return NPOABVAL;
	 }
	 public void setNPOABVAL(String NPOABVAL)
	 {
		 this.NPOABVAL = NPOABVAL;
	 }
	 public String getNSEBIMTFPOASTK()
	 {
		 return NSEBIMTFPOASTK;
	 }
	 public void setNSEBIMTFPOASTK(String NSEBIMTFPOASTK)
	 {
		 this.NSEBIMTFPOASTK = NSEBIMTFPOASTK;
	 }
	 public String getNSEBIMTFPOABVAL()
	 {
		 return NSEBIMTFPOABVAL;
	 }
	 public void setNSEBIMTFPOABVAL(String NSEBIMTFPOABVAL)
	 {
		 this.NSEBIMTFPOABVAL = NSEBIMTFPOABVAL;
	 }
	 public String getNTOTALMTFSTK()
	 {
		 return NTOTALMTFSTK;
	 }
	 public void setNTOTALMTFSTK(String NTOTALMTFSTK)
	 {
		 this.NTOTALMTFSTK = NTOTALMTFSTK;
	 }
	 public String getNTOTALMTFBSTK()
	 {
		 return NTOTALMTFBSTK;
	 }
	 public void setNTOTALMTFBSTK(String NTOTALMTFBSTK)
	 {
		 this.NTOTALMTFBSTK = NTOTALMTFBSTK;
	 }
	 public String getNTOTALNORMALSTK()
	 {
		 return NTOTALNORMALSTK;
	 }
	 public void setNTOTALNORMALSTK(String NTOTALNORMALSTK)
	 {
		 this.NTOTALNORMALSTK = NTOTALNORMALSTK;
	 }
	 public String getNTOTALBNORMALSTK()
	 {
		 return NTOTALBNORMALSTK;
	 }
	 public void setNTOTALBNORMALSTK(String NTOTALBNORMALSTK)
	 {
		 this.NTOTALBNORMALSTK = NTOTALBNORMALSTK;
	 }
	 public String getNAPPPER()
	 {
		 return NAPPPER;
	 }
	 public void setNAPPPER(String NAPPPER)
	 {
		 this.NAPPPER = NAPPPER;
	 }
	 public String getNSHORTEXCESSPER()
	 {
		 return NSHORTEXCESSPER;
	 }
	 public void setNSHORTEXCESSPER(String NSHORTEXCESSPER)
	 {
		 this.NSHORTEXCESSPER = NSHORTEXCESSPER;
	 }
	 public String getNSHORTEXAMT()
	 {
		 return NSHORTEXAMT;
	 }
	 public void setNSHORTEXAMT(String NSHORTEXAMT)
	 {
		 this.NSHORTEXAMT = NSHORTEXAMT;
	 }
	 public String getNFUNDEDSTOCK()
	 {
		 return NFUNDEDSTOCK;
	 }
	 public void setNFUNDEDSTOCK(String NFUNDEDSTOCK)
	 {
		 this.NFUNDEDSTOCK = NFUNDEDSTOCK;
	 }
	 public String getNFUNDEDSTOCKPER()
	 {
		 return NFUNDEDSTOCKPER;
	 }
	 public void setNFUNDEDSTOCKPER(String NFUNDEDSTOCKPER)
	 {
		 this.NFUNDEDSTOCKPER = NFUNDEDSTOCKPER;
	 }
	 public String getNFUNDEDSTOCKATCOST()
	 {
		 return NFUNDEDSTOCKATCOST;
	 }
	 public void setNFUNDEDSTOCKATCOST(String NFUNDEDSTOCKATCOST)
	 {
		 this.NFUNDEDSTOCKATCOST = NFUNDEDSTOCKATCOST;
	 }
	 public String getNSEBIMTFFUNDEDSTOCKPER()
	 {
		 return NSEBIMTFFUNDEDSTOCKPER;
	 }
	 public void setNSEBIMTFFUNDEDSTOCKPER(String NSEBIMTFFUNDEDSTOCKPER)
	 {
		 this.NSEBIMTFFUNDEDSTOCKPER = NSEBIMTFFUNDEDSTOCKPER;
	 }
	 public String getNREVERSECOLLATERAL()
	 {
		 return NREVERSECOLLATERAL;
	 }
	 public void setNREVERSECOLLATERAL(String NREVERSECOLLATERAL)
	 {
		 this.NREVERSECOLLATERAL = NREVERSECOLLATERAL;
	 }
	 public String getNREVERSEFINANCE()
	 {
		 return NREVERSEFINANCE;
	 }
	 public void setNREVERSEFINANCE(String NREVERSEFINANCE)
	 {
		 this.NREVERSEFINANCE = NREVERSEFINANCE;
	 }
	 public String getNSHORTDEMATSTK()
	 {
		 return NSHORTDEMATSTK;
	 }
	 public void setNSHORTDEMATSTK(String NSHORTDEMATSTK)
	 {
		 this.NSHORTDEMATSTK = NSHORTDEMATSTK;
	 }
	 public String getNSHORTPOASTOCK()
	 {
		 return NSHORTPOASTOCK;
	 }
	 public void setNSHORTPOASTOCK(String NSHORTPOASTOCK)
	 {
		 this.NSHORTPOASTOCK = NSHORTPOASTOCK;
	 }
	 public String getNSHORTLEDBALANCE()
	 {
		 return NSHORTLEDBALANCE;
	 }
	 public void setNSHORTLEDBALANCE(String NSHORTLEDBALANCE)
	 {
		 this.NSHORTLEDBALANCE = NSHORTLEDBALANCE;
	 }
	 public String getNTOTALSTK()
	 {
		 return NTOTALSTK;
	 }
	 public void setNTOTALSTK(String NTOTALSTK)
	 {
		 this.NTOTALSTK = NTOTALSTK;
	 }
	 public String getNTOTALBSTK()
	 {
		 return NTOTALBSTK;
	 }
	 public void setNTOTALBSTK(String NTOTALBSTK)
	 {
		 this.NTOTALBSTK = NTOTALBSTK;
	 }
	 /**
	  * NVARMARGIN is read and written like every other field; adding a new column means adding a
	  * private field and one get/set pair in the same naming style, with this. on the assignment.
	  */
	 public String getNVARMARGIN()
	 {
		 return NVARMARGIN;
	 }
	 public void setNVARMARGIN(String NVARMARGIN)
	 {
		 this.NVARMARGIN = NVARMARGIN;
	 }
}
