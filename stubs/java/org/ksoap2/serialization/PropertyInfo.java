// Stand-in for ksoap2's PropertyInfo (the library is not served by any registry): one named request parameter or reply property.
package org.ksoap2.serialization;

public class PropertyInfo {
    private String name;
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
