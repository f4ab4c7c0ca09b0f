// Stand-in for the ksoap2 library (not available from Maven here), written from the app's callers:
// only the members the app uses. Not the real ksoap2 source.
package org.ksoap2.serialization;

/** A simple value read from a reply: an element that held only text. toString() gives the text. */
public class SoapPrimitive {
    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
