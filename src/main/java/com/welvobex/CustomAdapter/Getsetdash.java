/*
 * Plain holder pairing a name with an int image value, read and written through getters and
 * setters.
 */
package com.welvobex.CustomAdapter;

public class Getsetdash {
    private String _name;
    private int _img;

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public int get_img() {
        return _img;
    }

    public void set_img(int _img) {
        this._img = _img;
    }
}
