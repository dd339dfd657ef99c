/*
 * Holds three public string fields with get_/set_ accessors. Because the fields are public, direct
 * assignment and the setters change the same value, and nothing checks it.
 */
package com.welvobex.CustomAdapter;

public class POAPledgeUIGetSet {
    public String CDPCODE;
    public String CDPID;
    public String CPLEDGEENAME;

    public String get_CDPCODE() {
        return CDPCODE;
    }

    public void set_CDPCODE(String CDPCODE) {
        this.CDPCODE = CDPCODE;
    }

    public String get_CDPID() {
        return CDPID;
    }

    public void set_CDPID(String CDPID) {
        this.CDPID = CDPID;
    }

    public String get_CPLEDGEENAME() {
        return CPLEDGEENAME;
    }

    public void set_CPLEDGEENAME(String CPLEDGEENAME) {
        this.CPLEDGEENAME = CPLEDGEENAME;
    }
}
