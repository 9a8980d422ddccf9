// Stand-in for ksoap2's org.ksoap2.SoapEnvelope: the SOAP 1.1 envelope that HttpTransportSE sends and fills.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * A request (bodyOut) and, after a call, the parsed reply (bodyIn). Subclasses write the request
 * document and parse the reply document.
 */
public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request document. */
    public abstract String write();

    /** Reads a reply document into bodyIn; a SOAP fault in the body is thrown as SoapFault. */
    public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
