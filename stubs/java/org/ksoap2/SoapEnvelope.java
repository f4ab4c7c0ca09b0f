// Stand-in for the ksoap2 library (not available from Maven here), written from the app's callers:
// only the members the app uses. Not the real ksoap2 source.
package org.ksoap2;

/** Base class of SOAP envelopes. Only SOAP 1.1 is supported. */
public class SoapEnvelope {
    /** SOAP version 1.1. */
    public static final int VER11 = 110;

    /** The SOAP version this envelope writes and reads. */
    protected final int version;

    protected SoapEnvelope(int version) {
        if (version != VER11) {
            throw new IllegalArgumentException("Only SoapEnvelope.VER11 is supported by this stand-in");
        }
        this.version = version;
    }
}
