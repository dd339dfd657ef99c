// Stand-in for ksoap2's SoapPrimitive (the library is not served by any registry): a text-only reply element; toString gives the text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
