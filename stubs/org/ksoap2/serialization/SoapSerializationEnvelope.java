// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes a SoapObject request and parses the reply into SoapObject/SoapPrimitive.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: the parameters are in the operation's namespace, not in none. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first value of the reply's operation element: the result. */
    public Object getResponse() {
        // Always the first property: an empty reply throws IndexOutOfBoundsException and a null
        // bodyIn a NullPointerException, while ksoap2 returns null for these and a Vector of all
        // values when there are several.
        return ((SoapObject) bodyIn).getProperty(0);
    }

    @Override
    public String write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"").append(ENV)
                .append("\"><soap:Body><").append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        for (PropertyInfo p : request.properties) {
            // No xsi:type attribute is written; ksoap2 adds one to each value unless implicitTypes
            // is set.
            sb.append('<').append(p.name).append(dotNet ? "" : " xmlns=\"\"").append('>')
                    .append(p.value == null ? "" : escape(p.value.toString()))
                    .append("</").append(p.name).append('>');
        }
        sb.append("</").append(request.name).append("></soap:Body></soap:Envelope>");
        return sb.toString();
    }

    @Override
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        // Skip a soap:Header, if any, up to soap:Body.
        while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
            readValue(parser);
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, null);
        // Thrown from parse, where ksoap2 stores the fault in bodyIn and getResponse throws it.
        if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
            SoapObject fault = (SoapObject) readValue(parser);
            throw new SoapFault(fault.getProperty("faultcode").toString(), fault.getProperty("faultstring").toString());
        }
        SoapObject response = new SoapObject(parser.getNamespace(), parser.getName());
        readChildren(parser, response);
        bodyIn = response;
    }

    /** Reads the element at the parser's start tag: a SoapObject if it has child elements, else a SoapPrimitive. */
    private static Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        String text = readChildren(parser, object);
        return object.getPropertyCount() > 0 ? object : new SoapPrimitive(text);
    }

    /** Adds each child element to object, up to the end tag; returns the element's text. */
    private static String readChildren(XmlPullParser parser, SoapObject object) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                PropertyInfo p = new PropertyInfo();
                p.name = parser.getName();
                p.value = readValue(parser);
                object.addProperty(p);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                return text.toString();
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
