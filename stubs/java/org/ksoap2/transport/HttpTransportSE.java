// Stand-in for ksoap2's HttpTransportSE (the library is not served by any registry): POSTs a SOAP 1.1 envelope over HttpURLConnection.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = envelope.write().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            // A null soapAction goes out as the word null in quotes, unlike ksoap2, which sends an
            // empty quoted action.
            c.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            c.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(request);
            }
            int status = c.getResponseCode();
            byte[] reply = readAll(status >= 400 ? c.getErrorStream() : c.getInputStream());
            if (status >= 400) {
                try {
                    envelope.parse(new ByteArrayInputStream(reply));
                } catch (SoapFault fault) {
                    throw fault;
                } catch (IOException notSoap) {
                    // not a SOAP reply: report the HTTP error below
                }
                throw new IOException("HTTP " + status + ": " + new String(reply, StandardCharsets.UTF_8));
            }
            envelope.parse(new ByteArrayInputStream(reply));
        } finally {
            c.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        try (InputStream s = in) {
            byte[] buf = new byte[8192];
            for (int n; (n = s.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
