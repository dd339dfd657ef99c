/*
 * Holds one row of 31 String values named for trade dates, quantities, rates, amounts and profit
 * or loss figures. Each is stored and returned unchanged by a get/set pair, with no parsing,
 * rounding or cross-field calculation. Accessor spelling varies, so callers must use each name
 * exactly as declared: most drop the underscore (getbuyqty), some keep it (get_OsBuyQty,
 * get_buynetRate, set_profitLoss), and getboughtamnte pairs with setboughtamnt. Unset fields read
 * as null, and instances compare by identity.
 */
package com.welvobex.CustomAdapter;

public class ShortLongGetSet 
{
	
	private String _OsBuyQty;
	private String _OsBuyAmt;
	private String _OsSalesQty;
	private String _OsSalesAmt;
	/**
	 * _clientcode, _scripcode and _scripname are plain text values; nothing in the class links
	 * them to the figures that follow.
	 */
	private String _clientcode;
	private String _scripcode;
	private String _scripname;
	/**
	 * _charges and _ncharges are separate fields with separate accessors (get_charges,
	 * getncharges); setting one leaves the other unchanged.
	 */
	private String _charges;
	private String _buydate;
	/**
	 * Nothing here multiplies quantity by rate. With _buyqty "10" and _buynetRate "250.50", a
	 * caller would parse both to get 2505.0, and _boughtamnt keeps only the text passed to
	 * setboughtamnt.
	 */
	private String _buyqty;
	private String _buynetRate;
	private String _boughtamnt;
	private String _sellDate;
	private String _sellQty;
	private String _sellRate;
	private String _profitLoss;
	private String _stockQty;
	private String _cuttOffRate;
	private String _longTerm;
	private String _longproLoss;
	private String _shortTerm;
	private String _shortproLoss;
	private String _longtermTaxation;
	private String _cutoffLongProLoss;
	private String _nerrorFlag;
	private String _ncharges;
	private String _specproLoss;
	private String _saleAmt;
	private String _noOfDays;
	private String nQuantity;
	/**
	 * buyDate is a second field beside _buydate, reached through getbuyDate/setbuyDate rather than
	 * getbuydate/setbuydate. The two never share a value, so a row set through one reads null
	 * through the other.
	 */
	private String buyDate;
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	

	
	public String get_charges()
	{
		return _charges;
	}
	
	public void set_charges(String _charges)
	{
		this._charges = _charges;
	}

	
	public String get_OsBuyQty()
	{
		return _OsBuyQty;
	}
	
	public void set_OsBuyQty(String _OsBuyQty)
	{
		this._OsBuyQty = _OsBuyQty;
	}
	
	public String get_OsBuyAmt()
	{
		return _OsBuyAmt;
	}
	
	public void set_OsBuyAmt(String _OsBuyAmt)
	{
		this._OsBuyAmt = _OsBuyAmt;
	}
	
	public String get_OsSalesQty()
	{
		return _OsSalesQty;
	}
	
	public void set_OsSalesQty(String _OsSalesQty)
	{
		this._OsSalesQty = _OsSalesQty;
	}
	
	public String get_OsSalesAmt()
	{
		return _OsSalesAmt;
	}
	
	public void set_OsSalesAmt(String _OsSalesAmt)
	{
		this._OsSalesAmt = _OsSalesAmt;
	}
	
	
	public String getclientcode()
	{
		return _clientcode;
	}
	
	public void setclientcode(String _clientcode)
	{
		this._clientcode = _clientcode;
	}

	
	
	public String getscripcode()
	{
		return _scripcode;
	}
	
	public void setscripcode(String _scripcode)
	{
		this._scripcode = _scripcode;
	}

	
	
	public String getscripname()
	{
		return _scripname;
	}
	
	public void setscripname(String _scripname)
	{
		this._scripname = _scripname;
	}


	
	
	public String getbuydate()
	{
		return _buydate;
	}
	
	public void setbuydate(String _buydate)
	{
		this._buydate = _buydate;
	}

	
	
	public String getbuyqty()
	{
		return _buyqty;
	}
	
	public void setbuyqty(String _buyqty)
	{
		this._buyqty = _buyqty;
	}
	
	
	
	public String get_buynetRate()
	{
		return _buynetRate;
	}
	
	public void setbuynetRate(String _buynetRate)
	{
		this._buynetRate = _buynetRate;
	}
	
	
	
	/**
	 * getboughtamnte returns _boughtamnt, the same field written by setboughtamnt.
	 */
	public String getboughtamnte()
	{
		return _boughtamnt;
	}
	
	public void setboughtamnt(String _boughtamnt)
	{
		this._boughtamnt = _boughtamnt;
	}

	
	
	public String getsellDate()
	{
		return _sellDate;
	}
	
	public void setsellDate(String _sellDate)
	{
		this._sellDate = _sellDate;
	}

	
	
	public String getsellQty()
	{
		return _sellQty;
	}
	
	public void setsellQty(String _sellQty)
	{
		this._sellQty = _sellQty;
	}

	
	public String getsellRate()
	{
		return _sellRate;
	}
	
	public void setsellRate(String _sellRate)
	{
		this._sellRate = _sellRate;
	}

	
	public String getsaleAmt()
	{
		return _saleAmt;
	}
	
	public void setsaleAmt(String _saleAmt)
	{
		this._saleAmt = _saleAmt;
	}
	
	
	public String getprofitLoss()
	{
		return _profitLoss;
	}
	
	/**
	 * set_profitLoss writes the field that getprofitLoss reads, so a value set here is what that
	 * getter returns.
	 */
	public void set_profitLoss(String _profitLoss)
	{
		this._profitLoss = _profitLoss;
	}

	
	public String getstockQty()
	{
		return _stockQty;
	}
	
	public void setstockQty(String _stockQty)
	{
		this._stockQty = _stockQty;
	}
	
	
	
	public String getcuttOffRate()
	{
		return _cuttOffRate;
	}
	
	public void setcuttOffRate(String _cuttOffRate)
	{
		this._cuttOffRate = _cuttOffRate;
	}
	
	
	
	public String getlongTerm()
	{
		return _longTerm;
	}
	
	public void setlongTerm(String _longTerm)
	{
		this._longTerm = _longTerm;
	}

	
	
	public String getshortTerm()
	{
		return _shortTerm;
	}
	
	public void setshortTerm(String _shortTerm)
	{
		this._shortTerm = _shortTerm;
	}
    
	
	
	public String getlongtermTaxation()
	{
		return _longtermTaxation;
	}
	
	public void setlongtermTaxation(String _longtermTaxation)
	{
		this._longtermTaxation = _longtermTaxation;
	}
	

	
	public String getncharges()
	{
		return _ncharges;
	}
	
	public void setncharges(String _ncharges)
	{
		this._ncharges = _ncharges;
	}
	

	
	/**
	 * _nerrorFlag is text like the rest; whatever flag value a caller stores is returned as is,
	 * with no check against any set of allowed values.
	 */
	public String getnerrorFlag()
	{
		return _nerrorFlag;
	}
	
	public void setnerrorFlag(String _nerrorFlag)
	{
		this._nerrorFlag = _nerrorFlag;
	}

	
	
	
	public String getshortproLoss()
	{
		return _shortproLoss;
	}
	
	public void setshortproLoss(String _shortproLoss)
	{
		this._shortproLoss = _shortproLoss;
	}
	

	
	public String getlongproLoss()
	{
		return _longproLoss;
	}
	
	public void setlongproLoss(String _longproLoss)
	{
		this._longproLoss = _longproLoss;
	}
	

	
	public String getcutoffLongProLoss()
	{
		return _cutoffLongProLoss;
	}
	
	public void setcutoffLongProLoss(String _cutoffLongProLoss)
	{
		this._cutoffLongProLoss = _cutoffLongProLoss;
	}

	

	public String getspecproLoss()
	{
		return _specproLoss;
	}
	
	public void setspecproLoss(String _specproLoss)
	{
		this._specproLoss = _specproLoss;
	}

	
	public String getnoOfDays()
	{
		return _noOfDays;
	}
	
	public void setnoOfDays(String _noOfDays)
	{
		this._noOfDays = _noOfDays;
	}


	/**
	 * nQuantity has no underscore. As in every setter with a same-named parameter, the this.
	 * qualifier here keeps the assignment from being a self-copy.
	 */
	public String getnQuantity()
	{
		return nQuantity;
	}
	public void setnQuantity(String nQuantity)
	{
		this.nQuantity = nQuantity;
	}


	public String getbuyDate()
	{
		return buyDate;
	}
	public void setbuyDate(String buyDate)
	{
		this.buyDate = buyDate;
	}
	
	
}
