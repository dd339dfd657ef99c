// Stand-in for ksoap2's SoapSerializationEnvelope (the library is not served by any registry): writes a SoapObject request, reads the reply into SoapObject/SoapPrimitive.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** true: the method element takes the namespace as its default xmlns, as .NET services expect. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the reply element, or null when it has none. */
    public Object getResponse() throws SoapFault {
        SoapObject reply = (SoapObject) bodyIn;
        return reply == null || reply.getPropertyCount() == 0 ? null : reply.getProperty(0);
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        SoapObject request = (SoapObject) bodyOut;
        String tag = dotNet ? request.getName() : "n0:" + request.getName();
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(request.getNamespace())).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyInfo(i).getName();
            Object value = request.getProperty(i);
            if (value == null) sb.append('<').append(name).append(" i:nil=\"true\" />");
            else sb.append('<').append(name).append('>').append(escape(value.toString()))
                    .append("</").append(name).append('>');
        }
        sb.append("</").append(tag).append('>');
    }

    @Override
    protected Object readBody(Element e) {
        return toSoapObject(e);
    }

    private static SoapObject toSoapObject(Element e) {
        SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element c = (Element) n;
            PropertyInfo p = new PropertyInfo();
            p.setName(c.getLocalName());
            if (firstElement(c) != null) p.setValue(toSoapObject(c));
            else if (!"true".equals(c.getAttributeNS(XSI, "nil")))
                p.setValue(new SoapPrimitive(c.getNamespaceURI(), c.getLocalName(), c.getTextContent()));
            o.addProperty(p);
        }
        return o;
    }
}
