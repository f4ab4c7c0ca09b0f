/*
 * Collects a new express shipment's code, customer, sender, receiver, weight and parcel count, and
 * sends them to the shipment web service. The code can be typed or come back from the scanner
 * screen. The customer comes from a search-list screen and also fills the sender fields.
 * onActivityResult routes both results by request code. submit builds the request, and
 * processFinish receives the service's answer, clearing the form on success so the next shipment
 * starts empty.
 */
package vn.welrivel.airlinesystems;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import vn.welrivel.airlinesystems.CameraTest.CameraTestActivity;
import vn.welrivel.airlinesystems.controllers.AsyncCallWS;
import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.controllers.LayoutHelper;
import vn.welrivel.airlinesystems.dsinterfaces.IAsyncResponse;
import vn.welrivel.airlinesystems.models.tables.Customer;
import vn.welrivel.airlinesystems.models.tables.Shipment;
import vn.welrivel.airlinesystems.models.tables.ShipmentDelivery;
import vn.welrivel.airlinesystems.models.tables.User;
import vn.welrivel.airlinesystems.webservices.WSShipment;

/**
 * Creates an express shipment for a customer chosen with the picker.
 */
public class ShipmentCreateActivity extends AppCompatActivity implements IAsyncResponse {

    private EditText txtShipmentCode;
    private Button btnCustomer;
    private EditText txtNameFrom;
    private EditText txtAddressFrom;
    private EditText txtPhoneFrom;
    private EditText txtNameTo;
    private EditText txtCompanyTo;
    private EditText txtAddressTo;
    private EditText txtPhoneTo;
    private EditText txtWeight;
    private EditText txtParcelsCount;

    /**
     * Set only by the customer picker's result and reset to null by clearForm; submit refuses to
     * send while it is null.
     */
    private Customer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_create);

        ActionBar actionBar = LayoutHelper.GetAndChangeActionBarWithButtonRight(getSupportActionBar(), getLayoutInflater(), Constants.Menu.SHIPMENT_CREATE);
        actionBar.getCustomView().findViewById(R.id.button_actionbar_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ShipmentCreateActivity.this, CameraTestActivity.class);
                // The scanner is started for a result, so the code it reads comes back to
                // onActivityResult under EXTRA_SHIPMENT_BILLCODE_NUM and fills the code field.
                intent.putExtra("Type", "TẠO VẬN ĐƠN HỎA TỐC");
                startActivityForResult(intent, Constants.EXTRA_SHIPMENT_BILLCODE_NUM);
            }
        });

        txtShipmentCode = (EditText) findViewById(R.id.editText_shipment_create_code);
        btnCustomer = (Button) findViewById(R.id.button_shipment_create_customer);
        txtNameFrom = (EditText) findViewById(R.id.editText_shipment_create_name_from);
        txtAddressFrom = (EditText) findViewById(R.id.editText_shipment_create_address_from);
        txtPhoneFrom = (EditText) findViewById(R.id.editText_shipment_create_phone_from);
        txtNameTo = (EditText) findViewById(R.id.editText_shipment_create_name_to);
        txtCompanyTo = (EditText) findViewById(R.id.editText_shipment_create_company_to);
        txtAddressTo = (EditText) findViewById(R.id.editText_shipment_create_address_to);
        txtPhoneTo = (EditText) findViewById(R.id.editText_shipment_create_phone_to);
        txtWeight = (EditText) findViewById(R.id.editText_shipment_create_weight);
        txtParcelsCount = (EditText) findViewById(R.id.editText_shipment_create_parcels);

        btnCustomer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ShipmentCreateActivity.this, DialogListViewWithSearchBoxActivity.class);
                // The picker is asked for customers; its answer, a list inside a bundle, returns
                // under EXTRA_CUSTOMER_NUM.
                intent.putExtra(Constants.EXTRA_TYPE_VALUE, Constants.EXTRA_CUSTOMER);
                startActivityForResult(intent, Constants.EXTRA_CUSTOMER_NUM);
            }
        });

        findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Only the shipment code and the customer are required. The other fields are sent as typed,
     * even when empty, and weight and parcel count go as strings. The call is asynchronous and its
     * answer arrives in processFinish on this activity.
     */
    private void submit() {
        if (CMSUtils.isNull(txtShipmentCode.getText().toString())) {
            Toast.makeText(this, "Vui lòng nhập mã vận đơn!", Toast.LENGTH_SHORT).show();
        } else if (customer == null) {
            Toast.makeText(this, "Vui lòng chọn khách hàng!", Toast.LENGTH_SHORT).show();
        } else {
            ContentValues cValues = new ContentValues();
            cValues.put("ShipmentCode", txtShipmentCode.getText().toString());
            // CusID and CusCode come from the picked customer, not from the editable sender
            // fields, so retyping the sender name does not change which customer the shipment
            // belongs to.
            cValues.put("CusID", customer.getItemID());
            cValues.put("CusCode", customer.getCusCode());
            cValues.put("CusNameSend", txtNameFrom.getText().toString());
            cValues.put("AddressCusSend", txtAddressFrom.getText().toString());
            cValues.put("PhoneCusSend", txtPhoneFrom.getText().toString());
            cValues.put("CusNameTo", txtNameTo.getText().toString());
            cValues.put("CompanyNameTo", txtCompanyTo.getText().toString());
            cValues.put("AddressTo", txtAddressTo.getText().toString());
            cValues.put("PhoneTo", txtPhoneTo.getText().toString());
            cValues.put("ShipmentWeight", txtWeight.getText().toString());
            cValues.put("ShipmentParcelsCount", txtParcelsCount.getText().toString());
            // The current user is read at submit time, so the shipment is sent under whoever is
            // signed in when the button is pressed.
            cValues.put("UserID", User.getCurrent(this).getUserID());
            // The method action given here is handed back as processFinish's first argument, which
            // is how processFinish recognises this call's answer.
            AsyncCallWS callWS = new AsyncCallWS(this, this, getBaseContext(), WSShipment.METHOD_ACTION.CreateNewShipment, cValues);
            callWS.execute(WSShipment.URL);
        }
    }

    /**
     * Resets the customer and the button label as well as all ten text fields, so the next
     * shipment cannot keep the previous customer by accident.
     */
    private void clearForm() {
        customer = null;
        btnCustomer.setText("CHỌN KHÁCH HÀNG");
        EditText[] fields = {txtShipmentCode, txtNameFrom, txtAddressFrom, txtPhoneFrom, txtNameTo, txtCompanyTo,
                txtAddressTo, txtPhoneTo, txtWeight, txtParcelsCount};
        for (EditText field : fields) {
            field.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or pick returns here without touching the form, so earlier values stay.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == Constants.EXTRA_SHIPMENT_BILLCODE_NUM) {
            txtShipmentCode.setText(data.getStringExtra(Shipment.getExtraShipmentCode()));
        } else if (requestCode == Constants.EXTRA_CUSTOMER_NUM) {
            Bundle result = data.getBundleExtra(Constants.EXTRA_RESULT);
            // Only the first element of the returned list is used; if the picker returned several
            // items, the others are ignored.
            customer = (Customer) ((ArrayList<?>) result.getSerializable(Constants.EXTRA_ARRAYLIST)).get(0);
            btnCustomer.setText(String.format("%s - %s", customer.getCusCode(), customer.getCusName()));
            // Picking a customer overwrites the sender name, address and phone, even if they were
            // typed before.
            txtNameFrom.setText(customer.getCusName());
            txtAddressFrom.setText(customer.getCusAddress());
            txtPhoneFrom.setText(customer.getCusPhone());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar closes the screen; every item is reported as handled by returning
        // true.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }

    @Override
    public void processFinish(Object result, Object... output) {
        // Compared by identity with the same constant submit passed to AsyncCallWS.
        if (result == WSShipment.METHOD_ACTION.CreateNewShipment) {
            ShipmentDelivery shipment = (ShipmentDelivery) output[0];
            // An item ID of 0 means no shipment was made. The service's message is shown and the
            // form is kept so it can be corrected and sent again.
            if (shipment.getItemID() != 0) {
                Toast.makeText(this, "Tạo vận đơn thành công!", Toast.LENGTH_SHORT).show();
                clearForm();
            } else {
                Toast.makeText(this, shipment.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
