// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: a request operation or a reply element with child elements.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Named element with ordered properties. A property's value is a String (request), or a
 * SoapObject or SoapPrimitive (reply).
 */
public class SoapObject {
    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    /** The value of the first property with this name; throws when there is none. */
    public Object getProperty(String name) {
        for (PropertyInfo p : properties) {
            if (name.equals(p.name)) {
                return p.value;
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    /** The text of the named property; throws when there is none. */
    public String getPrimitivePropertyAsString(String name) {
        // A SoapObject value gives its toString and a null value a NullPointerException here;
        // ksoap2 returns "" for both.
        return getProperty(name).toString();
    }
}
