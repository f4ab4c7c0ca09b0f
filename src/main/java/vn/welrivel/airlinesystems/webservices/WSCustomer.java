/*
 * Holds the SOAP namespace and endpoint for the customer service, plus an enum pairing each web
 * method name with its SOAPAction value, which is the namespace followed by the method name.
 */
package vn.welrivel.airlinesystems.webservices;

public class WSCustomer {
    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String URL = "https://ws.courier-backend.example/CustomerService.asmx";

    public enum METHOD_ACTION {
        GetCustomerWhere("GetCustomerWhere", "http://tempuri.org/GetCustomerWhere");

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
