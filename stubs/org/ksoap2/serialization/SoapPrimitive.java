// Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive: a reply element without child elements.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    /** The element's text, "" when it is empty. */
    @Override
    public String toString() {
        return value;
    }
}
