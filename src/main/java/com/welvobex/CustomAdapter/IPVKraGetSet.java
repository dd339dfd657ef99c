/*
 * Holds one client's record of text values, covering identity, checker details, address flags,
 * declaration, family and income fields, as a mutable bean with a default constructor and a getter
 * and setter for each field. Nothing is computed: a setter stores its argument as given and the
 * matching getter returns that same reference, so a field read before its setter runs returns
 * null. Every field is a String, dates and flags included, so any parsing, formatting or
 * validation has to happen in the code that fills or reads the object.
 */
package com.welvobex.CustomAdapter;

/**
 * No equals, hashCode or toString is declared, so two instances holding identical text are unequal
 * under equals and print in the default Object form.
 */
public class IPVKraGetSet {

    /**
     * All 23 fields are private and reachable only through the get_/set_ pairs below. Their names
     * repeat the field names exactly, leading underscore and spelling included, for example
     * get_MaritialStatus and set_DateofReciept.
     */
    private String _ClientCode;
    private String _ClientName;
    /**
     * Receipt and checker dates are unparsed strings. Comparing or sorting them needs parsing
     * first, unless every writer uses one format whose text order matches date order.
     */
    private String _DateofReciept;
    private String _CheckName;
    private String _CheckerRemarks;
    private String _CheckerDate;
    /**
     * _CheckerIPAddress is plain text, and nothing checks that it holds a well-formed address.
     */
    private String _CheckerIPAddress;
    private String _Status;
    private String _ResiStatusCode;
    private String _KRAAddIPV;
    private String _Gender;
    private String  _MaritialStatus;
    private String _Accountype;
    /**
     * The two address flags are strings, not booleans, so writers and readers must agree on the
     * values; null, empty and any other text are all stored unchanged.
     */
    private String _CorrespondingAddFlag;
    private String _PermanantAddressFlag;
    private String _RiskCategory;
    private String _DeclarationPlace;
    private String _DeclarationDate;
    private String _KycResponseRefNo;
    private String _MotherName;
    private String _FatherSpouseName;
    private String _AnnualIncome;
    private String _Occupation;


    public String get_ClientCode() {
        return _ClientCode;
    }

    public void set_ClientCode(String _ClientCode) {
        this._ClientCode = _ClientCode;
    }

    public String get_ClientName() {
        return _ClientName;
    }

    public void set_ClientName(String _ClientName) {
        this._ClientName = _ClientName;
    }

    public String get_DateofReciept() {
        return _DateofReciept;
    }

    public void set_DateofReciept(String _DateofReciept) {
        this._DateofReciept = _DateofReciept;
    }

    public String get_CheckName() {
        return _CheckName;
    }

    public void set_CheckName(String _CheckName) {
        this._CheckName = _CheckName;
    }

    public String get_CheckerRemarks() {
        return _CheckerRemarks;
    }

    public void set_CheckerRemarks(String _CheckerRemarks) {
        this._CheckerRemarks = _CheckerRemarks;
    }

    public String get_CheckerDate() {
        return _CheckerDate;
    }

    public void set_CheckerDate(String _CheckerDate) {
        this._CheckerDate = _CheckerDate;
    }

    public String get_CheckerIPAddress() {
        return _CheckerIPAddress;
    }

    public void set_CheckerIPAddress(String _CheckerIPAddress) {
        this._CheckerIPAddress = _CheckerIPAddress;
    }

    public String get_Status() {
        return _Status;
    }

    public void set_Status(String _Status) {
        this._Status = _Status;
    }

    /**
     * The _Occupation accessors sit here rather than beside the field's declaration at the end;
     * accessor order has no effect on behaviour.
     */
    public String get_Occupation() {
        return _Occupation;
    }

    public void set_Occupation(String _Occupation) {
        this._Occupation = _Occupation;
    }

    public String get_ResiStatusCode() {
        return _ResiStatusCode;
    }

    public void set_ResiStatusCode(String _ResiStatusCode) {
        this._ResiStatusCode = _ResiStatusCode;
    }

    public String get_KRAAddIPV() {
        return _KRAAddIPV;
    }

    public void set_KRAAddIPV(String _KRAAddIPV) {
        this._KRAAddIPV = _KRAAddIPV;
    }

    public String get_Gender() {
        return _Gender;
    }

    public void set_Gender(String _Gender) {
        this._Gender = _Gender;
    }

    public String get_MaritialStatus() {
        return _MaritialStatus;
    }

    public void set_MaritialStatus(String _MaritialStatus) {
        this._MaritialStatus = _MaritialStatus;
    }

    public String get_Accountype() {
        return _Accountype;
    }

    public void set_Accountype(String _Accountype) {
        this._Accountype = _Accountype;
    }

    public String get_CorrespondingAddFlag() {
        return _CorrespondingAddFlag;
    }

    public void set_CorrespondingAddFlag(String _CorrespondingAddFlag) {
        this._CorrespondingAddFlag = _CorrespondingAddFlag;
    }

    public String get_PermanantAddressFlag() {
        return _PermanantAddressFlag;
    }

    public void set_PermanantAddressFlag(String _PermanantAddressFlag) {
        this._PermanantAddressFlag = _PermanantAddressFlag;
    }

    public String get_RiskCategory() {
        return _RiskCategory;
    }

    public void set_RiskCategory(String _RiskCategory) {
        this._RiskCategory = _RiskCategory;
    }

    public String get_DeclarationPlace() {
        return _DeclarationPlace;
    }

    public void set_DeclarationPlace(String _DeclarationPlace) {
        this._DeclarationPlace = _DeclarationPlace;
    }

    public String get_DeclarationDate() {
        return _DeclarationDate;
    }

    public void set_DeclarationDate(String _DeclarationDate) {
        this._DeclarationDate = _DeclarationDate;
    }

    public String get_KycResponseRefNo() {
        return _KycResponseRefNo;
    }

    public void set_KycResponseRefNo(String _KycResponseRefNo) {
        this._KycResponseRefNo = _KycResponseRefNo;
    }

    public String get_MotherName() {
        return _MotherName;
    }

    public void set_MotherName(String _MotherName) {
        this._MotherName = _MotherName;
    }

    public String get_AnnualIncome() {
        return _AnnualIncome;
    }

    public void set_AnnualIncome(String _AnnualIncome) {
        this._AnnualIncome = _AnnualIncome;
    }

    public String get_FatherSpouseName() {
        return _FatherSpouseName;
    }

    public void set_FatherSpouseName(String _FatherSpouseName) {
        this._FatherSpouseName = _FatherSpouseName;
    }
}
