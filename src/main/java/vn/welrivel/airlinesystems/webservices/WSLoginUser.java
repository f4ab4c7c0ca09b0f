/*
 * Holds the SOAP endpoint and namespace for the login service, plus an enum pairing each web
 * method name with its SOAPAction value.
 */
package vn.welrivel.airlinesystems.webservices;

public class WSLoginUser {
    public final static String URL = "https://ws.courier-backend.example/LoginUserService.asmx";
    public final static String NAMESPACE = "http://tempuri.org/";

    public enum METHOD_ACTION {
        /**
         * Both constants follow one pattern: the method name, then the namespace joined with that
         * name as the SOAPAction.
         */
        Authenticate("Authenticate", "http://tempuri.org/Authenticate"),
        ChangePassword("ChangePassword", "http://tempuri.org/ChangePassword");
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
