/*
 * Holds one branch's activity summary as text: code and name, category, client counts split by
 * segment and channel, trade and order counts split online, offline, internet and mobile, turnover
 * figures, and two last-time values. It is a mutable bean with a default constructor and a getter
 * and setter for each private field, each pair simply storing and returning the given String; a
 * field never set reads as null. Counts and turnover are strings, so any sum or comparison needs
 * parsing first.
 */
package com.welvobex.CustomAdapter;

/**
 * No totals are derived here. The total trades, orders and turnover fields are set independently
 * of their online and offline parts, so nothing in this class keeps them consistent.
 */
public class LSBranchGetset {

    private String _BrCode;
    private String _BrName;
    /**
     * The client count fields hold text. A value such as "1,200" or a blank string is stored as
     * given, since the setters do no parsing or trimming.
     */
    private String _TotClients;
    private String _Category;
    private String _TotTradesClients;
    private String _cashClients;
    private String _currencyClient;
    private String _commClient;
    private String _onlineClient;
    /**
     * Turnover figures are strings, so joining "100" and "200" with + gives "100200"; convert both
     * to numbers before adding them.
     */
    private String _totalturnOver;
    private String _onlineTotalTurn;
    /**
     * Online and offline trade counts and internet and mobile trade counts are separate fields,
     * and the class does not define how these channel splits relate.
     */
    private String _onlineTrades;
    private String _offlineTrades;
    private String _totalTrades;
    private String _onlineOrder;
    private String _offlineOrder;
    private String _totalOrder;
    private String _offlineTotalTurn;
    private String _internetTrades;
    private String _mobileTrades;
    private String _internetOrder;
    private String _mobileOrder;
    private String _internetClients;
    private String _mobileClients;
    /**
     * _cashLastTime and _FolastTime are untyped strings, so their format is whatever the writer
     * supplied.
     */
    private String _cashLastTime;
    private String _FolastTime;


    /**
     * Getter and setter names repeat each field name exactly, underscore and case included, for
     * example get_totalturnOver for _totalturnOver.
     */
    public String get_BrCode() {
        return _BrCode;
    }

    public void set_BrCode(String _BrCode) {
        this._BrCode = _BrCode;
    }

    public String get_BrName() {
        return _BrName;
    }

    public void set_BrName(String _BrName) {
        this._BrName = _BrName;
    }

    public String get_TotClients() {
        return _TotClients;
    }

    public void set_TotClients(String _TotClients) {
        this._TotClients = _TotClients;
    }

    public String get_Category() {
        return _Category;
    }

    public void set_Category(String _Category) {
        this._Category = _Category;
    }

    public String get_TotTradesClients() {
        return _TotTradesClients;
    }

    public void set_TotTradesClients(String _TotTradesClients) {
        this._TotTradesClients = _TotTradesClients;
    }

    public String get_cashClients() {
        return _cashClients;
    }

    public void set_cashClients(String _cashClients) {
        this._cashClients = _cashClients;
    }

    public String get_currencyClient() {
        return _currencyClient;
    }

    public void set_currencyClient(String _currencyClient) {
        this._currencyClient = _currencyClient;
    }

    public String get_commClient() {
        return _commClient;
    }

    public void set_commClient(String _commClient) {
        this._commClient = _commClient;
    }

    public String get_onlineClient() {
        return _onlineClient;
    }

    public void set_onlineClient(String _onlineClient) {
        this._onlineClient = _onlineClient;
    }

    public String get_totalturnOver() {
        return _totalturnOver;
    }

    public void set_totalturnOver(String _totalturnOver) {
        this._totalturnOver = _totalturnOver;
    }

    public String get_onlineTotalTurn() {
        return _onlineTotalTurn;
    }

    public void set_onlineTotalTurn(String _onlineTotalTurn) {
        this._onlineTotalTurn = _onlineTotalTurn;
    }

    public String get_onlineTrades() {
        return _onlineTrades;
    }

    public void set_onlineTrades(String _onlineTrades) {
        this._onlineTrades = _onlineTrades;
    }

    public String get_offlineTrades() {
        return _offlineTrades;
    }

    public void set_offlineTrades(String _offlineTrades) {
        this._offlineTrades = _offlineTrades;
    }

    public String get_totalTrades() {
        return _totalTrades;
    }

    public void set_totalTrades(String _totalTrades) {
        this._totalTrades = _totalTrades;
    }

    public String get_onlineOrder() {
        return _onlineOrder;
    }

    public void set_onlineOrder(String _onlineOrder) {
        this._onlineOrder = _onlineOrder;
    }

    public String get_offlineOrder() {
        return _offlineOrder;
    }

    public void set_offlineOrder(String _offlineOrder) {
        this._offlineOrder = _offlineOrder;
    }

    public String get_totalOrder() {
        return _totalOrder;
    }

    public void set_totalOrder(String _totalOrder) {
        this._totalOrder = _totalOrder;
    }

    public String get_offlineTotalTurn() {
        return _offlineTotalTurn;
    }

    public void set_offlineTotalTurn(String _offlineTotalTurn) {
        this._offlineTotalTurn = _offlineTotalTurn;
    }

    public String get_internetTrades() {
        return _internetTrades;
    }

    public void set_internetTrades(String _internetTrades) {
        this._internetTrades = _internetTrades;
    }

    public String get_mobileTrades() {
        return _mobileTrades;
    }

    public void set_mobileTrades(String _mobileTrades) {
        this._mobileTrades = _mobileTrades;
    }

    public String get_internetOrder() {
        return _internetOrder;
    }

    public void set_internetOrder(String _internetOrder) {
        this._internetOrder = _internetOrder;
    }

    public String get_mobileOrder() {
        return _mobileOrder;
    }

    public void set_mobileOrder(String _mobileOrder) {
        this._mobileOrder = _mobileOrder;
    }

    public String get_internetClients() {
        return _internetClients;
    }

    public void set_internetClients(String _internetClients) {
        this._internetClients = _internetClients;
    }

    public String get_mobileClients() {
        return _mobileClients;
    }

    public void set_mobileClients(String _mobileClients) {
        this._mobileClients = _mobileClients;
    }

    public String get_cashLastTime() {
        return _cashLastTime;
    }

    public void set_cashLastTime(String _cashLastTime) {
        this._cashLastTime = _cashLastTime;
    }

    public String get_FolastTime() {
        return _FolastTime;
    }

    /**
     * The setters accept null and empty strings alike and never reject a value, so an unset field
     * can be told apart from a blank one only by checking for null.
     */
    public void set_FolastTime(String _FolastTime) {
        this._FolastTime = _FolastTime;
    }
}
