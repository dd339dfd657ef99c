/*
 * Stores one research idea as text: its type, record and validity dates, the scrip with its
 * exchange codes, the buy-or-sell side, an entry price range, a target price, a return percentage,
 * a remark, the research id and file type, the user and a market rate. It is a mutable bean with a
 * default constructor; each private field has a getter returning the stored reference and a setter
 * overwriting it, and an unset field reads as null. No value is checked or derived here.
 */
package com.welvobex.CustomAdapter;

public class InvestGetset {

    private String _LastUpdateDate;
    private String _IdeaType;
    private String _IdeaRecordDate;
    private String _IdeaValidUptoDate;
    private String _ScripCode;
    private String _ScripName;
    private String _BseCode;
    private String _NseSymbol;
    /**
     * _BuyOrSell is free text and nothing restricts it to two values, so code that branches on it
     * must handle any other text, including null.
     */
    private String _BuyOrSell;
    /**
     * The entry range is two separate strings. Nothing here ensures that the start is below the
     * end or that either one parses as a number.
     */
    private String _StartEntryPrice;
    private String _EndEntryPrice;
    private String _TragetPrice;
    /**
     * The return percentage is stored, not computed from the prices, so it can disagree with
     * _StartEntryPrice, _EndEntryPrice and _TragetPrice when those are set separately.
     */
    private String _ReturnPercentage;
    private String _ResearchFileType;
    private String _Remark;
    private String _ResearchId;
    private String _User;
    private String _MarketRate;


    public String get_LastUpdateDate() {
        return _LastUpdateDate;
    }

    public void set_LastUpdateDate(String _LastUpdateDate) {
        this._LastUpdateDate = _LastUpdateDate;
    }

    public String get_IdeaType() {
        return _IdeaType;
    }

    public void set_IdeaType(String _IdeaType) {
        this._IdeaType = _IdeaType;
    }

    public String get_IdeaRecordDate() {
        return _IdeaRecordDate;
    }

    public void set_IdeaRecordDate(String _IdeaRecordDate) {
        this._IdeaRecordDate = _IdeaRecordDate;
    }

    public String get_IdeaValidUptoDate() {
        return _IdeaValidUptoDate;
    }

    public void set_IdeaValidUptoDate(String _IdeaValidUptoDate) {
        this._IdeaValidUptoDate = _IdeaValidUptoDate;
    }

    public String get_ScripCode() {
        return _ScripCode;
    }

    public void set_ScripCode(String _ScripCode) {
        this._ScripCode = _ScripCode;
    }

    public String get_ScripName() {
        return _ScripName;
    }

    public void set_ScripName(String _ScripName) {
        this._ScripName = _ScripName;
    }

    public String get_BseCode() {
        return _BseCode;
    }

    public void set_BseCode(String _BseCode) {
        this._BseCode = _BseCode;
    }

    public String get_NseSymbol() {
        return _NseSymbol;
    }

    public void set_NseSymbol(String _NseSymbol) {
        this._NseSymbol = _NseSymbol;
    }

    public String get_BuyOrSell() {
        return _BuyOrSell;
    }

    public void set_BuyOrSell(String _BuyOrSell) {
        this._BuyOrSell = _BuyOrSell;
    }

    public String get_StartEntryPrice() {
        return _StartEntryPrice;
    }

    public void set_StartEntryPrice(String _StartEntryPrice) {
        this._StartEntryPrice = _StartEntryPrice;
    }

    public String get_EndEntryPrice() {
        return _EndEntryPrice;
    }

    public void set_EndEntryPrice(String _EndEntryPrice) {
        this._EndEntryPrice = _EndEntryPrice;
    }

    public String get_TragetPrice() {
        return _TragetPrice;
    }

    public void set_TragetPrice(String _TragetPrice) {
        this._TragetPrice = _TragetPrice;
    }

    public String get_ReturnPercentage() {
        return _ReturnPercentage;
    }

    public void set_ReturnPercentage(String _ReturnPercentage) {
        this._ReturnPercentage = _ReturnPercentage;
    }

    public String get_ResearchFileType() {
        return _ResearchFileType;
    }

    public void set_ResearchFileType(String _ResearchFileType) {
        this._ResearchFileType = _ResearchFileType;
    }

    public String get_Remark() {
        return _Remark;
    }

    public void set_Remark(String _Remark) {
        this._Remark = _Remark;
    }

    public String get_ResearchId() {
        return _ResearchId;
    }

    public void set_ResearchId(String _ResearchId) {
        this._ResearchId = _ResearchId;
    }

    public String get_User() {
        return _User;
    }

    public void set_User(String _User) {
        this._User = _User;
    }

    public String get_MarketRate() {
        return _MarketRate;
    }

    public void set_MarketRate(String _MarketRate) {
        this._MarketRate = _MarketRate;
    }
}
