/*
 * Performs one SOAP web-service call per instance off the main thread and hands the converted
 * answer to an IAsyncResponse delegate. The constructor fixes type, which is a METHOD_ACTION
 * constant compared by identity, along with the inputs, either a ContentValues or an Object array.
 * onPreExecute shows a progress dialog. doInBackground builds the request through
 * setupSoapRequest, posts it to urls[0] and keeps the raw answer in response. onPostExecute, back
 * on the main thread, turns response into the type's model, calls processFinish and dismisses the
 * dialog. An empty result string marks success; any other string is an error message shown as a
 * toast.
 */
package vn.welrivel.airlinesystems.controllers;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import vn.welrivel.airlinesystems.dsinterfaces.IAsyncResponse;
import vn.welrivel.airlinesystems.models.DatabaseHelper;
import vn.welrivel.airlinesystems.models.tables.Customer;
import vn.welrivel.airlinesystems.models.tables.Shipment;
import vn.welrivel.airlinesystems.models.tables.ShipmentDelivery;
import vn.welrivel.airlinesystems.webservices.WSCustomer;
import vn.welrivel.airlinesystems.webservices.WSLoginUser;
import vn.welrivel.airlinesystems.webservices.WSShipment;
import vn.welrivel.airlinesystems.webservices.WSVersion;

public class AsyncCallWS extends AsyncTask<String, Void, String> {
    private Context context;
    private Context baseContext;
    private IAsyncResponse delegate;
    /**
     * Selects both the request built in setupSoapRequest and the conversion in onPostExecute;
     * comparison uses ==, so it must be the very constant tested there.
     */
    private Object type;

    /**
     * UpdateListShipment reads objects[0] as the ArrayList of ShipmentDelivery and objects[1] as
     * the user id, so that type needs one of the varargs constructors.
     */
    private Object[] objects;
    private HashMap<String, Object> hashMap;
    /**
     * Source of every string property for the other types, read with getAsString; an absent key
     * gives null.
     */
    private ContentValues cValues;

    private DatabaseHelper db;
    private ProgressDialog progressDialog;

    private SoapObject request;
    /**
     * Written by doInBackground and read only in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    private Object response;
    private String soapAction;

    /**
     * Unlike the other constructors, this one creates no DatabaseHelper and leaves baseContext
     * null.
     */
    public AsyncCallWS(IAsyncResponse _delegate, Context _context, Object _type, Object... _objects) {
        delegate = _delegate;
        context = _context;
        type = _type;
        objects = _objects;
    }

    public AsyncCallWS(Context _context, Context _baseContext,Object _type, ContentValues _cValues) {
        context = _context;
        baseContext = _baseContext;
        type = _type;
        cValues = _cValues;
        db = new DatabaseHelper(context);
    }

    public AsyncCallWS(IAsyncResponse _delegate, Context _context, Context _baseContext, Object _type, ContentValues _cValues) {
        delegate = _delegate;
        context = _context;
        baseContext = _baseContext;
        type = _type;
        cValues = _cValues;
        db = new DatabaseHelper(context);
    }

    public AsyncCallWS(IAsyncResponse _delegate, Context _context, Context _baseContext ,Object _type, HashMap _hashMap) {
        delegate = _delegate;
        context = _context;
        baseContext = _baseContext;
        type = _type;
        hashMap = _hashMap;
        db = new DatabaseHelper(context);
    }

    public AsyncCallWS(IAsyncResponse _delegate, Context _context, Context _baseContext, Object _type, Object... _objects) {
        delegate = _delegate;
        context = _context;
        baseContext = _baseContext;
        type = _type;
        objects = _objects;
        db = new DatabaseHelper(context);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and not cancelable, so it stays until onPostExecute
        // dismisses it; context must be able to host a dialog, such as an Activity.
        progressDialog = ProgressDialog.show(context, "Đang xử lý", "", true);
    }

    @Override
    protected String doInBackground(String... urls) {
        String result = "";
        try {
            // Without a network no request is built, and the result carries the offline message.
            if (CMSUtils.isNetworkConnected(context)) {
                // Setup Soap envelope and call
                setupSoapRequest();
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet makes ksoap2 encode the request in the style .NET services use, with
                // namespace-qualified properties.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // urls[0] is the endpoint, so execute must be given at least one URL.
                HttpTransportSE aht = new HttpTransportSE(urls[0]);
                aht.call(soapAction, envelope);
                response = envelope.getResponse();// case SoapObject or SoapPrimitive
            } else {
                result = "Không có kết nối mạng!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure in building, sending or parsing becomes the result text, prefixed with
            // "Lỗi: ", and response stays unset.
            result = "Lỗi: " + ex.toString();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // Connectivity is checked again here, so if the network dropped after a successful
            // call, the response is discarded and only the offline toast appears.
            if (CMSUtils.isNetworkConnected(context)) { // Nếu có kết nối mạng
                // A failed call shows its error; the delegate runs only after the call succeeded
                if (!CMSUtils.isNull(result)) {
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                } else if (type == WSShipment.METHOD_ACTION.GetListShipment) {
                    delegate.processFinish(WSShipment.METHOD_ACTION.GetListShipment, ShipmentDelivery.GetArrayListShipmentBySoap((SoapObject) response));
                } else if (type == WSShipment.METHOD_ACTION.GetShipment) {
                    delegate.processFinish(WSShipment.METHOD_ACTION.GetShipment, new Shipment((SoapObject) response));
                } else if (type == WSShipment.METHOD_ACTION.UpdateListShipment) {
                    delegate.processFinish(WSShipment.METHOD_ACTION.UpdateListShipment, response);
                } else if (type == WSVersion.METHOD_ACTION.CheckVersionAndroid) {
                    delegate.processFinish(WSVersion.METHOD_ACTION.CheckVersionAndroid, response);
                } else if (type == WSCustomer.METHOD_ACTION.GetCustomerWhere) {
                    delegate.processFinish(WSCustomer.METHOD_ACTION.GetCustomerWhere, Customer.getCustomerList((SoapObject) response));
                } else if (type == WSShipment.METHOD_ACTION.CreateNewShipment) {
                    delegate.processFinish(WSShipment.METHOD_ACTION.CreateNewShipment, new ShipmentDelivery((SoapObject) response));
                } else if (type == WSLoginUser.METHOD_ACTION.ChangePassword) {
                    delegate.processFinish(WSLoginUser.METHOD_ACTION.ChangePassword, response);
                }
            } else {// Nếu không có kết nối mạng
                Toast.makeText(context, "Vui lòng kiểm tra kết nối mạng!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Exceptions from the conversion or from the delegate's processFinish end here, so the
            // dialog is still dismissed afterwards.
            Toast.makeText(context, "Lỗi: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Dismiss dialog
        progressDialog.dismiss();
    }

    /**
     * Setup Soap property and request
     */
    private void setupSoapRequest() throws Exception {
        // Each branch sets both request and soapAction from the type's METHOD_ACTION; a type with
        // no branch leaves request null.
        if (type == WSShipment.METHOD_ACTION.GetListShipment) {
            request = new SoapObject("http://tempuri.org/", WSShipment.METHOD_ACTION.GetListShipment.getMethodName());
            request.addProperty("Barcode", cValues.getAsString("Barcode"));
            soapAction = WSShipment.METHOD_ACTION.GetListShipment.getSoapAction();
        } else if (type == WSShipment.METHOD_ACTION.GetShipment) {
            request = new SoapObject("http://tempuri.org/", WSShipment.METHOD_ACTION.GetShipment.getMethodName());
            request.addProperty("ShipmentCode", cValues.getAsString("ShipmentCode"));
            soapAction = WSShipment.METHOD_ACTION.GetShipment.getSoapAction();
        } else if (type == WSShipment.METHOD_ACTION.UpdateListShipment) {
            request = new SoapObject("http://tempuri.org/", WSShipment.METHOD_ACTION.UpdateListShipment.getMethodName());
            // objects[0] must be an ArrayList of ShipmentDelivery for this cast to hold.
            ArrayList<ShipmentDelivery> list = (ArrayList<ShipmentDelivery>) objects[0];
            // The list is sent as a nested shipments element that holds one ShipmentDelivery child
            // per item, in list order; an empty list sends an empty shipments element.
            SoapObject soapListShipmentDelivery = new SoapObject("http://tempuri.org/", "shipments");
            for (int i = 0; i < list.size(); i++) {
                // Tạo Object trong Array list
                SoapObject soapShipmentDelivery = new SoapObject("http://tempuri.org/", "ShipmentDelivery");
                // Get Object
                ShipmentDelivery objShipmentDelivery = list.get(i);
                // Add properties in object
                soapShipmentDelivery.addProperty("ShipmentCode", objShipmentDelivery.getShipmentCode());
                // The element names are literal strings independent of the getters: RegionID
                // carries getReasonID, RegionName carries getReason, and ShipmentNode carries
                // getShipmentNote.
                soapShipmentDelivery.addProperty("CusNameReceivedReal", objShipmentDelivery.getCustomerReceivedReal());
                soapShipmentDelivery.addProperty("DateReceived", objShipmentDelivery.getShipmentDateReceived());
                soapShipmentDelivery.addProperty("RegionID", objShipmentDelivery.getReasonID());
                soapShipmentDelivery.addProperty("RegionName", objShipmentDelivery.getReason());
                soapShipmentDelivery.addProperty("ShipmentNode", objShipmentDelivery.getShipmentNote());
                soapShipmentDelivery.addProperty("StatusID", objShipmentDelivery.getShipmentStatusID());
                // Add object in array
                soapListShipmentDelivery.addProperty("ShipmentDelivery", soapShipmentDelivery);
            }
            request.addProperty("shipments", soapListShipmentDelivery);
            // objects[1] may be any object; its toString becomes UserID.
            request.addProperty("UserID", objects[1].toString());
            soapAction = WSShipment.METHOD_ACTION.UpdateListShipment.getSoapAction();
        } else if (type == WSVersion.METHOD_ACTION.CheckVersionAndroid) {
            // This method takes no arguments.
            request = new SoapObject("http://tempuri.org/", WSVersion.METHOD_ACTION.CheckVersionAndroid.getMethodName());
            soapAction = WSVersion.METHOD_ACTION.CheckVersionAndroid.getSoapAction();
        } else if (type == WSCustomer.METHOD_ACTION.GetCustomerWhere) {
            request = new SoapObject("http://tempuri.org/", WSCustomer.METHOD_ACTION.GetCustomerWhere.getMethodName());
            request.addProperty("where", cValues.getAsString("where"));
            soapAction = WSCustomer.METHOD_ACTION.GetCustomerWhere.getSoapAction();
        } else if (type == WSShipment.METHOD_ACTION.CreateNewShipment) {
            request = new SoapObject("http://tempuri.org/", WSShipment.METHOD_ACTION.CreateNewShipment.getMethodName());
            // Every CreateNewShipment field, including weight and parcel count, is sent as a
            // string from cValues; a missing key passes null as that property's value.
            request.addProperty("ShipmentCode", cValues.getAsString("ShipmentCode"));
            request.addProperty("CusID", cValues.getAsString("CusID"));
            request.addProperty("CusCode", cValues.getAsString("CusCode"));
            request.addProperty("CusNameSend", cValues.getAsString("CusNameSend"));
            request.addProperty("AddressCusSend", cValues.getAsString("AddressCusSend"));
            request.addProperty("PhoneCusSend", cValues.getAsString("PhoneCusSend"));
            request.addProperty("CusNameTo", cValues.getAsString("CusNameTo"));
            request.addProperty("CompanyNameTo", cValues.getAsString("CompanyNameTo"));
            request.addProperty("AddressTo", cValues.getAsString("AddressTo"));
            request.addProperty("PhoneTo", cValues.getAsString("PhoneTo"));
            request.addProperty("ShipmentWeight", cValues.getAsString("ShipmentWeight"));
            request.addProperty("ShipmentParcelsCount", cValues.getAsString("ShipmentParcelsCount"));
            request.addProperty("UserID", cValues.getAsString("UserID"));
            soapAction = WSShipment.METHOD_ACTION.CreateNewShipment.getSoapAction();
        } else if (type == WSLoginUser.METHOD_ACTION.ChangePassword) {
            request = new SoapObject("http://tempuri.org/", WSLoginUser.METHOD_ACTION.ChangePassword.getMethodName());
            request.addProperty("mUsername", cValues.getAsString("mUsername"));
            request.addProperty("mPasswordOld", cValues.getAsString("mPasswordOld"));
            request.addProperty("mPasswordNew", cValues.getAsString("mPasswordNew"));
            soapAction = WSLoginUser.METHOD_ACTION.ChangePassword.getSoapAction();
        }
    }
}
