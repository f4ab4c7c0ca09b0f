/*
 * Holds the SOAP endpoint and namespace for the version service, plus an enum pairing its single
 * web method name with the SOAPAction value, which is the namespace followed by the method name.
 */
package vn.welrivel.airlinesystems.webservices;

public class WSVersion {
    public final static String URL = "https://ws.courier-backend.example/VersionService.asmx";
    public final static String NAMESPACE = "http://tempuri.org/";

    public enum METHOD_ACTION {
        CheckVersionAndroid("CheckVersionAndroid", "http://tempuri.org/CheckVersionAndroid");

        private String _methodName;
        private String _SoapAction;

        METHOD_ACTION(String methodName, String SoapAction) {
            _methodName = methodName;
            _SoapAction = SoapAction;
        }

        public String getMethodName() {
            return _methodName;
        }

        public String getSoapAction() {
            return _SoapAction;
        }
    }
}
