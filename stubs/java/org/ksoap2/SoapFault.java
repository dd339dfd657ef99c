// Stand-in for ksoap2's SoapFault (the library is not served by any registry): a SOAP Fault reply, thrown as an IOException.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
    }
}
