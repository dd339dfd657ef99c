/*
 * Carries one payment request as nine string fields, each stored and returned unchanged through a
 * getter/setter pair. Nothing converts or validates them, so the amount and balances stay text and
 * any unset field is null.
 */
package com.welvobex.Common;

public class ComboPaymentRequest {

    /**
     * The fields have package-private access, so classes in com.welvobex.Common can read or write
     * them directly, bypassing the accessors.
     */
    String _amtRequested, _bankName, _bankCode , _bankAccountNumber,_ifciCode,_finBal,_finBal1,_finBal2,_tokenNumber;

    public String get_bankName() { return _bankName; }

    public void set_bankName(String _bankName) {
        this._bankName = _bankName;
    }

    public String get_bankCode() { return _bankCode; }

    public void set_bankCode(String _bankCode) {
        this._bankCode = _bankCode;
    }

    public String get_bankAccountNumber() { return _bankAccountNumber; }

    public void set_bankAccountNumber(String _bankAccountNumber) {
        this._bankAccountNumber = _bankAccountNumber;
    }

    public String get_ifciCode() { return _ifciCode; }

    public void set_ifciCode(String _ifciCode) {
        this._ifciCode = _ifciCode;
    }

    public String get_finBal() {
        return _finBal;
    }

    public void set_finBal(String _finBal) {
        this._finBal = _finBal;
    }

    public String get_finBal1() { return _finBal1; }

    public void set_finBal1(String _finBal1) {
        this._finBal1 = _finBal1;
    }

    public String get_finBal2() { return _finBal2; }

    public void set_finBal2(String _finBal2) {
        this._finBal2 = _finBal2;
    }

    public String get_amtRequested() { return _amtRequested; }

    public void set_amtRequested(String _amtRequested) {
        this._amtRequested = _amtRequested;
    }

    public String get_tokenNumber() { return _tokenNumber; }

    public void set_tokenNumber(String _tokenNumber) {
        this._tokenNumber = _tokenNumber;
    }
}
