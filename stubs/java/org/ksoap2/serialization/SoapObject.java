// Stand-in for the ksoap2 library (not available from Maven here), written from the app's callers:
// only the members the app uses. Not the real ksoap2 source.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A complex SOAP value: a named element in a namespace with an ordered list of named properties.
 * Names may repeat (a list of records is one property per record). As a request it is the method
 * call and its parameters; as a reply it is a parsed element with child elements.
 */
public class SoapObject {
    /** What safeGetProperty(name) gives for a missing property: prints as "". */
    private static final Object MISSING = new Object() {
        @Override
        public String toString() {
            return "";
        }
    };

    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Appends a property; value may be a String, a number, a nested SoapObject or null. */
    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    /** The first property with that name; a missing name throws a RuntimeException. */
    public Object getProperty(String name) {
        int index = names.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return values.get(index);
    }

    public int getPropertyCount() {
        return values.size();
    }

    /** The first property with that name, or (when missing or null) an object printing as "". */
    public Object safeGetProperty(String name) {
        return safeGetProperty(name, MISSING);
    }

    /** The first property with that name, or defaultValue when it is missing or null. */
    public Object safeGetProperty(String name, Object defaultValue) {
        int index = names.indexOf(name);
        Object value = index < 0 ? null : values.get(index);
        return value == null ? defaultValue : value;
    }

    String getNamespace() {
        return namespace;
    }

    String getName() {
        return name;
    }

    String getPropertyName(int index) {
        return names.get(index);
    }

    /** "anyType{}" when empty, otherwise "anyType{Name=value; Other=value; }". */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("anyType{");
        for (int i = 0; i < values.size(); i++) {
            text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return text.append('}').toString();
    }
}
