/*
 * Holds three strings, a name and the values _node2 and _node3, each set and read through its own
 * accessor with no checks, so a field never set stays null.
 */
package com.welvobex.Common;

public class Item {
    private String _name;
    private String _node2;
    private String _node3;

    public String getName() {
        return _name;
    }

    public void setName(String _name) {
        this._name = _name;
    }

    public String getNode2() {
        return _node2;
    }

    public void setNode2(String _node2) {
        this._node2 = _node2;
    }

    public String getNode3() {
        return _node3;
    }

    public void setNode3(String _node3) {
        this._node3 = _node3;
    }
}
