/*
 * Declares one private String field, with no accessors and no constructor of its own.
 */
package com.welvobex.CustomAdapter;

public class ProductGetSet {
    private String _Product;
}
