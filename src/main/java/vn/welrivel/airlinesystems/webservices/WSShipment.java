/*
 * Holds the SOAP endpoint and namespace for the shipment service, plus an enum pairing each web
 * method name with the SOAPAction value sent with it.
 */
package vn.welrivel.airlinesystems.webservices;

public class WSShipment {
    public final static String URL = "https://ws.courier-backend.example/ShipmentService.asmx";
    public final static String NAMESPACE = "http://tempuri.org/";

    public enum METHOD_ACTION {
        /**
         * A new web method needs a constant here carrying both strings; callers read them through
         * getMethodName and getSoapAction.
         */
        GetListShipment("GetListShipment", "http://tempuri.org/GetListShipment"),
        UpdateListShipment("UpdateListShipment", "http://tempuri.org/UpdateListShipment"),
        GetShipment("GetShipment", "http://tempuri.org/GetShipment"),
        CreateNewShipment("CreateNewShipment", "http://tempuri.org/CreateNewShipment");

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
