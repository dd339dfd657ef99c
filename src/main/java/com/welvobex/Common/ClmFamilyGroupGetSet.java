/*
 * Holds one family-group row as four strings (client code, branch code, name and terminal code),
 * each stored and returned unchanged through a plain getter/setter pair, so any field never set
 * stays null.
 */
package com.welvobex.Common;

public class ClmFamilyGroupGetSet {

    private String _clientCode;
    private String _branchCode;
    private String _cName,_terminalCode;

    public String get_ClientCode() { return _clientCode; }

    public void set_ClientCode(String _clientCode) {
        this._clientCode = _clientCode;
    }

    public String get_TerminalCode() { return _terminalCode; }

    public void set_TerminalCode(String _terminalCode) {
        this._terminalCode = _terminalCode;
    }


    public String get_BranchCode() {
        return _branchCode;
    }

    public void set_BranchCode(String _branchCode) {
        this._branchCode = _branchCode;
    }

    public String get_CName() { return _cName; }

    public void set_CName(String _cName) {
        this._cName = _cName;
    }


}
