/*
 * Holds one summary row: a caption, total buy and sell values, a total gain, and an overall gain
 * or loss figure. All values are Strings passed through accessor pairs with no arithmetic, and
 * unset fields are null.
 */
package com.welvobex.CustomAdapter;

public class shorttermTaxGetSet {
 private String _caption;
 private String _totalBuyValue;
 private String _totalSellValue;
 /**
  * Total gain is stored, not derived. A buy total of 1000 and a sell total of 1200 give 200 here
  * only if the caller sets it.
  */
 private String _totalGain;
 /**
  * overallGainLoss has no leading underscore, so its accessors are getOverallGainLoss and
  * setOverallGainLoss rather than the get_ form used by the other fields.
  */
 private String overallGainLoss;
 
public String get_caption() {
	return _caption;
}
public void set_caption(String _caption) {
	// The parameter shadows the field, so this. is what makes the value reach the field.
	this._caption = _caption;
}
public String get_totalBuyValue() {
	return _totalBuyValue;
}
public void set_totalBuyValue(String _totalBuyValue) {
	this._totalBuyValue = _totalBuyValue;
}
public String get_totalSellValue() {
	return _totalSellValue;
}
public void set_totalSellValue(String _totalSellValue) {
	this._totalSellValue = _totalSellValue;
}
public String get_totalGain() {
	return _totalGain;
}
public void set_totalGain(String _totalGain) {
	this._totalGain = _totalGain;
}
public String getOverallGainLoss() {
	return overallGainLoss;
}
public void setOverallGainLoss(String overallGainLoss) {
	this.overallGainLoss = overallGainLoss;
}
 
}
