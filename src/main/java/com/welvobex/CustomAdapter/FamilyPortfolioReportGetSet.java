/*
 * Carries one row of a family portfolio report as strings. It holds a client's code and name,
 * investment and current value, realised, unrealised and today's gain or loss, matching totals, a
 * net average and a net quantity. Getters and setters store and return values unchanged, with no
 * parsing or rounding. Nothing computes the totals from the per-client values, so whoever fills
 * the object must set them.
 */
package com.welvobex.CustomAdapter;

public class FamilyPortfolioReportGetSet {

    private String clientCode;

    private String clientName;

    private String investmentValue;

    private String currentValue;

    private String realisedGainLoss;

    private String unRealisedGainLoss;

    /**
     * todayPrLoss and totTodayPrLoss are plain text like the rest, so any sign or number format is
     * whatever the source supplied.
     */
    private String todayPrLoss;

    private String totInvestValue;

    private String totCurrentValue;

    /**
     * Spelling differs between the per-client fields (realised, unRealised) and the totals
     * (Realized, Unrealized), and the accessor names follow each field exactly.
     */
    private String totUnrealizedGainLoss;

    private String totRealizedGainLoss;

    private String totTodayPrLoss;

    /**
     * netAverage and netQty are kept as text; nothing here checks that they are numeric.
     */
    private String netAverage;

    private String netQty;



  /**
   * Most accessors are get or set plus the field name with its first letter unchanged, such as
   * getclientCode and settotInvestValue; only getNetQty and setNetQty capitalise it.
   */
  public String getNetQty(){
        return netQty;
    }

    public void setNetQty(String netQty){
        this.netQty = netQty;
    }


    public String getclientCode(){
        return clientCode;
    }

    public void setclientCode(String clientCode){
        this.clientCode = clientCode;
    }


    public String getclientName(){
        return clientName;
    }

    public void setclientName(String clientName){
        this.clientName = clientName;
    }


    public String getinvestmentValue(){
        return investmentValue;
    }

    public void setinvestmentValue(String investmentValue){
        this.investmentValue = investmentValue;
    }

    public String getcurrentValue(){
        return currentValue;
    }

    public void setcurrentValue(String currentValue){
        this.currentValue = currentValue;
    }

    public String getrealisedGainLoss(){
        return realisedGainLoss;
    }

    public void setrealisedGainLoss(String realisedGainLoss){
        this.realisedGainLoss = realisedGainLoss;
    }

    public String getunRealisedGainLoss(){
        return unRealisedGainLoss;
    }

    public void setunRealisedGainLoss(String unRealisedGainLoss){
        this.unRealisedGainLoss = unRealisedGainLoss;
    }


    public String gettodayPrLoss(){
        return todayPrLoss;
    }

    public void settodayPrLoss(String todayPrLoss){
        this.todayPrLoss = todayPrLoss;
    }


    public String gettotInvestValue(){
        return totInvestValue;
    }

    public void settotInvestValue(String totInvestValue){
        this.totInvestValue = totInvestValue;
    }

    public String gettotCurrentValue(){
        return totCurrentValue;
    }

    public void settotCurrentValue(String totCurrentValue){
        this.totCurrentValue = totCurrentValue;
    }

    public String gettotUnrealizedGainLoss(){
        return totUnrealizedGainLoss;
    }

    public void settotUnrealizedGainLoss(String totUnrealizedGainLoss){
        this.totUnrealizedGainLoss = totUnrealizedGainLoss;
    }


    public String gettotRealizedGainLoss(){
        return totRealizedGainLoss;
    }

    public void settotRealizedGainLoss(String totRealizedGainLoss){
        this.totRealizedGainLoss = totRealizedGainLoss;
    }

    public String gettotTodayPrLoss(){
        return totTodayPrLoss;
    }

    public void settotTodayPrLoss(String totTodayPrLoss){
        this.totTodayPrLoss = totTodayPrLoss;
    }

    public String getnetAverage(){
        return netAverage;
    }

    public void setnetAverage(String netAverage){
        this.netAverage = netAverage;
    }
}
