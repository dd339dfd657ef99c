/*
 * Holds one bill line for a scrip as strings: its code, name and price, debit and credit amounts,
 * quantities, rates and markers, combined debit-credit values, an expiry date and a multiplier.
 * Getters and setters pass values through unchanged. Nothing here works out amounts from price,
 * quantity, rate or multiplier, so the caller must set any such figures.
 */
package com.welvobex.CustomAdapter;

public class FinNNBillGetSet {
    private String _scripCode;
    private String _scripName;
    private String _price;
    private String _ot;
    private String _drAmt;
    private String _crAmt;
    /**
     * The _drCr fields hold one combined figure each for rate, amount, quantity and marker,
     * alongside the separate _dr and _cr fields; nothing links or checks them against each other.
     */
    private String _drCrRate;
    private String _drCrAmt;
    private String _drCrQty;
    private String _drCrMarker;
    private String _crQty;
    private String _drQty;
    private String _crMarker;
    private String _drMarker;
    private String _crRate;
    private String _drRate;
    /**
     * _expiryDate is text, not a date type, so ordering or comparing expiries needs the caller to
     * parse it.
     */
    private String _expiryDate;
    /**
     * _multiplier is stored as text too, and no method applies it to price or quantity.
     */
    private String _multiplier;

    public String get_scripCode() {
        return _scripCode;
    }

    public void set_scripCode(String _scripCode) {
        this._scripCode = _scripCode;
    }

    public String get_scripName() {
        return _scripName;
    }

    public void set_scripName(String _scripName) {
        this._scripName = _scripName;
    }

    public String get_price() {
        return _price;
    }

    public void set_price(String _price) {
        this._price = _price;
    }

    public String get_ot() {
        return _ot;
    }

    public void set_ot(String _ot) {
        this._ot = _ot;
    }

    public String get_drAmt() {
        return _drAmt;
    }

    public void set_drAmt(String _drAmt) {
        this._drAmt = _drAmt;
    }

    public String get_crAmt() {
        return _crAmt;
    }

    public void set_crAmt(String _crAmt) {
        this._crAmt = _crAmt;
    }

    public String get_drCrRate() {
        return _drCrRate;
    }

    public void set_drCrRate(String _drCrRate) {
        this._drCrRate = _drCrRate;
    }

    public String get_drCrAmt() {
        return _drCrAmt;
    }

    public void set_drCrAmt(String _drCrAmt) {
        this._drCrAmt = _drCrAmt;
    }

    public String get_drCrQty() {
        return _drCrQty;
    }

    public void set_drCrQty(String _drCrQty) {
        this._drCrQty = _drCrQty;
    }

    public String get_drCrMarker() {
        return _drCrMarker;
    }

    public void set_drCrMarker(String _drCrMarker) {
        this._drCrMarker = _drCrMarker;
    }

    public String get_crQty() {
        return _crQty;
    }

    public void set_crQty(String _crQty) {
        this._crQty = _crQty;
    }

    public String get_drQty() {
        return _drQty;
    }

    public void set_drQty(String _drQty) {
        this._drQty = _drQty;
    }

    public String get_crMarker() {
        return _crMarker;
    }

    public void set_crMarker(String _crMarker) {
        this._crMarker = _crMarker;
    }

    public String get_drMarker() {
        return _drMarker;
    }

    public void set_drMarker(String _drMarker) {
        this._drMarker = _drMarker;
    }

    public String get_crRate() {
        return _crRate;
    }

    public void set_crRate(String _crRate) {
        this._crRate = _crRate;
    }

    public String get_drRate() {
        return _drRate;
    }

    public void set_drRate(String _drRate) {
        this._drRate = _drRate;
    }

    public String get_expiryDate() {
        return _expiryDate;
    }

    public void set_expiryDate(String _expiryDate) {
        this._expiryDate = _expiryDate;
    }

    public String get_multiplier() {
        return _multiplier;
    }

    public void set_multiplier(String _multiplier) {
        this._multiplier = _multiplier;
    }
}
