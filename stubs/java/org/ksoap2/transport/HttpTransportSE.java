// Stand-in for the ksoap2 library (not available from Maven here), written from the app's callers:
// only the members the app uses. Not the real ksoap2 source.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/** Sends an envelope's call to a SOAP 1.1 endpoint over HTTP(S) and reads the reply into it. */
public class HttpTransportSE {
    private static final int TIMEOUT_MILLIS = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * POSTs the envelope's request with the given SOAPAction and stores the result in the
     * envelope. A SOAP Fault or an HTTP error status throws an IOException carrying its message.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = envelope.writeRequest();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }

            int status = connection.getResponseCode();
            byte[] reply = readAll(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            String httpError = "HTTP " + status + " " + connection.getResponseMessage() + " from " + url;
            String fault;
            try {
                fault = envelope.readResponse(reply);
            } catch (IOException notSoap) {
                throw status < 400 ? notSoap : new IOException(httpError);
            }
            if (fault != null) {
                throw new IOException("SOAP Fault " + fault);
            }
            if (status >= 400) {
                throw new IOException(httpError);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in == null) {
            return bytes.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
