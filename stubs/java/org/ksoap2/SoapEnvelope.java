// Stand-in for ksoap2's SoapEnvelope (the library is not served by any registry): a SOAP 1.1 envelope writer and reader.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public Object bodyOut;
    public Object bodyIn;

    /**
     * The version is ignored and SOAP 1.1 namespaces are always written, unlike ksoap2, which
     * picks the envelope namespaces by version.
     */
    public SoapEnvelope(int version) {
    }

    /** The whole request document. */
    public String write() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI)
                .append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"").append(ENV)
                .append("\"><v:Header /><v:Body>");
        writeBody(sb);
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    protected void writeBody(StringBuilder sb) {
        if (bodyOut != null) sb.append(escape(bodyOut.toString()));
    }

    /** Reads a reply document into bodyIn; a Fault in the Body is thrown as SoapFault. */
    public void parse(InputStream in) throws IOException {
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new DefaultHandler());
            root = b.parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("Bad SOAP reply: " + e.getMessage(), e);
        }
        Element body = child(root, "Body");
        Element first = body == null ? null : firstElement(body);
        if (first == null) throw new IOException("SOAP reply has no Body content");
        // The Fault is thrown here, unlike ksoap2, which stores it in bodyIn and throws it later
        // from getResponse.
        if ("Fault".equals(first.getLocalName())) {
            Element code = child(first, "faultcode"), text = child(first, "faultstring");
            throw new SoapFault(code == null ? "" : code.getTextContent(), text == null ? "" : text.getTextContent());
        }
        bodyIn = readBody(first);
    }

    protected Object readBody(Element e) {
        return e.getTextContent();
    }

    public static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    protected static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) return (Element) n;
        return null;
    }

    private static Element child(Node parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && localName.equals(n.getLocalName())) return (Element) n;
        return null;
    }
}
