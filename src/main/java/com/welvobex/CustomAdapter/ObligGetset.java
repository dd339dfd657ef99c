/*
 * Holds seven string fields, each with a get_/set_ pair that stores and returns the value
 * unchanged. All figures stay as text, so totals across instances must be parsed by the caller,
 * and any field left unset reads as null.
 */
package com.welvobex.CustomAdapter;

public class ObligGetset {

    private String _Exch;
    private String _Oblig;
    private String _FutMtm;
    private String _Premium;
    private String _TurnOver;
    private String _RetailTurnover;
    private String _InstTurnover;

    public String get_Exch() {
        return _Exch;
    }

    /**
     * All setters here give their parameter the field's name, so the this qualifier is what writes
     * the field.
     */
    public void set_Exch(String _Exch) {
        this._Exch = _Exch;
    }

    public String get_Oblig() {
        return _Oblig;
    }

    public void set_Oblig(String _Oblig) {
        this._Oblig = _Oblig;
    }

    public String get_FutMtm() {
        return _FutMtm;
    }

    public void set_FutMtm(String _FutMtm) {
        this._FutMtm = _FutMtm;
    }

    public String get_Premium() {
        return _Premium;
    }

    public void set_Premium(String _Premium) {
        this._Premium = _Premium;
    }

    public String get_TurnOver() {
        return _TurnOver;
    }

    public void set_TurnOver(String _TurnOver) {
        this._TurnOver = _TurnOver;
    }

    public String get_RetailTurnover() {
        return _RetailTurnover;
    }

    public void set_RetailTurnover(String _RetailTurnover) {
        this._RetailTurnover = _RetailTurnover;
    }

    public String get_InstTurnover() {
        return _InstTurnover;
    }

    public void set_InstTurnover(String _InstTurnover) {
        this._InstTurnover = _InstTurnover;
    }

}
