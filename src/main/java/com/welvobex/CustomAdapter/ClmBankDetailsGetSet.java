/*
 * Holds one bank-details record as ten independent String fields, each read and written through
 * its own getter and setter pair. No method checks, trims, converts or copies a value, so a getter
 * returns exactly the reference its setter last stored, and null for any field that was never set.
 * Nothing ties the fields together, so callers may fill them in any order and leave any of them
 * unset.
 */
package com.welvobex.CustomAdapter;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every field null
 * and is filled in by calling the setters, one per field.
 */
public class ClmBankDetailsGetSet {
    
    private String _micrcode;
    private String _default;
    private String _poa;
    private String _nachNO;
    private String _chequeprintName;
    private String _bankCode;
    private String _accNo;
    private String _ifscCode;
    private String _bankName;
    private String _accType;

    public String get_micrcode() {
        return _micrcode;
    }

    public void set_micrcode(String _micrcode) {
        this._micrcode = _micrcode;
    }

    public String get_default() {
        return _default;
    }

    public void set_default(String _default) {
        this._default = _default;
    }

    public String get_poa() {
        return _poa;
    }

    public void set_poa(String _poa) {
        this._poa = _poa;
    }

    public String get_nachNO() {
        return _nachNO;
    }

    public void set_nachNO(String _nachNO) {
        this._nachNO = _nachNO;
    }

    public String get_chequeprintName() {
        return _chequeprintName;
    }

    public void set_chequeprintName(String _chequeprintName) {
        this._chequeprintName = _chequeprintName;
    }

    public String get_bankCode() {
        return _bankCode;
    }

    public void set_bankCode(String _bankCode) {
        this._bankCode = _bankCode;
    }

    public String get_accNo() {
        return _accNo;
    }

    public void set_accNo(String _accNo) {
        this._accNo = _accNo;
    }

    public String get_ifscCode() {
        return _ifscCode;
    }

    public void set_ifscCode(String _ifscCode) {
        this._ifscCode = _ifscCode;
    }

    public String get_bankName() {
        return _bankName;
    }

    public void set_bankName(String _bankName) {
        this._bankName = _bankName;
    }

    public String get_accType() {
        return _accType;
    }

    public void set_accType(String _accType) {
        this._accType = _accType;
    }
}
