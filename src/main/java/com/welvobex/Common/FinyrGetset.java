/*
 * Plain holder for three string values, each with a getter and setter; nothing is checked or
 * derived, and each field stays null until its setter is called.
 */
package com.welvobex.Common;

public class FinyrGetset {
    private String _finYrs;
    private String _serviceName;
    private String _digServiceName;

    public String get_finYrs() {
        return _finYrs;
    }

    public void set_finYrs(String _finYrs) {
        this._finYrs = _finYrs;
    }

    public String get_serviceName() {
        return _serviceName;
    }

    public void set_serviceName(String _serviceName) {
        this._serviceName = _serviceName;
    }

    public String get_digServiceName() {
        return _digServiceName;
    }

    public void set_digServiceName(String _digServiceName) {
        this._digServiceName = _digServiceName;
    }
}
