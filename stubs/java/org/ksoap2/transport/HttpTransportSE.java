// Stand-in for ksoap2's HttpTransportSE, written for this project:
// a plain SOAP 1.1 client over HttpURLConnection.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class HttpTransportSE {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        SoapObject out = (SoapObject) envelope.bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        sb.append("<n0:").append(out.getName()).append(" xmlns:n0=\"").append(out.getNamespace()).append("\">");
        for (int i = 0; i < out.getPropertyCount(); i++) {
            String name = out.getPropertyName(i);
            sb.append('<').append(name).append('>').append(escape(String.valueOf(out.getProperty(i))))
                    .append("</").append(name).append('>');
        }
        sb.append("</n0:").append(out.getName()).append("></soap:Body></soap:Envelope>");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream os = conn.getOutputStream()) {
            os.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = conn.getResponseCode();
        Element first = null;
        try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder db = f.newDocumentBuilder();
            db.setErrorHandler(new DefaultHandler()); // throws on fatal errors without printing them
            Node body = db.parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
            first = body == null ? null : firstElement(body.getFirstChild());
        } catch (Exception e) {
            // not a SOAP reply: reported below
        }
        if (first != null && "Fault".equals(first.getLocalName())) {
            Node fault = first.getElementsByTagNameNS("*", "faultstring").item(0);
            throw new IOException(fault == null ? "SOAP Fault" : fault.getTextContent());
        }
        if (code >= 300 || first == null) {
            throw new IOException((first == null ? "No SOAP reply, HTTP " : "HTTP ") + code + " " + conn.getResponseMessage());
        }
        SoapObject in = new SoapObject(first.getNamespaceURI(), first.getLocalName());
        for (Element e = firstElement(first.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
            // Each reply child becomes a SoapPrimitive holding all of its text, even when it has
            // child elements; ksoap2 would parse such a child into a nested SoapObject.
            in.addProperty(e.getLocalName(), new SoapPrimitive(e.getNamespaceURI(), e.getLocalName(), e.getTextContent()));
        }
        envelope.bodyIn = in;
    }

    /** The given node or the first element sibling after it, or null. */
    private static Element firstElement(Node n) {
        while (n != null && !(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
