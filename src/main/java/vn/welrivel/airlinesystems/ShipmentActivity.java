/*
 * Shows the details of one shipment, identified by the code passed in the launch intent, together
 * with its list of lading schedule entries. When a network is available, it sends a GetShipment
 * request through the shared AsyncCallWS controller and receives the Shipment back in
 * processFinish. When offline and the type is "ShipmentTracking", it reads the shipment from the
 * local SQLite data instead. Both paths end in setData, which fills the text views and builds a
 * list sized to its content. Online results for "ShipmentTracking" are also written to the local
 * database through insertAndUpdate.
 */
package vn.welrivel.airlinesystems;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.visualization.datasource.datatable.DataTable;

import java.util.ArrayList;
import java.util.HashMap;

import vn.welrivel.airlinesystems.LayoutItemAdapter.ListViewItemShipmentAdapter;
import vn.welrivel.airlinesystems.controllers.AsyncCallWS;
import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.controllers.LayoutHelper;
import vn.welrivel.airlinesystems.dsinterfaces.IAsyncResponse;
import vn.welrivel.airlinesystems.models.DatabaseHelper;
import vn.welrivel.airlinesystems.models.tables.LadingSchedule;
import vn.welrivel.airlinesystems.models.tables.Shipment;
import vn.welrivel.airlinesystems.webservices.WSShipment;

public class ShipmentActivity extends AppCompatActivity implements IAsyncResponse {

    private DatabaseHelper db;
    /**
     * Read from the intent's "Type" extra. Only "ShipmentTracking" enables the offline lookup and
     * the local save after an online fetch.
     */
    private String type;
    // info
    private TextView txtShipmentWeight;
    private TextView txtCOD;
    private TextView txtStructureName;
    private TextView txtStatus;
    private TextView txtService;
    // sender
    private TextView txtNameFrom;
    private TextView txtPhoneFrom;
    private TextView txtAddressFrom;
    private TextView txtStateFrom;
    // receiver
    private TextView txtNameTo;
    private TextView txtPhoneTo;
    private TextView txtAddressTo;
    private TextView txtStateTo;
    private TextView txtCustomerReceivedReal;
    private TextView txtNote;
    // layout item
    private ListView lvLadingSchedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment);
        //get database helper
        db = new DatabaseHelper(this);
        // binding controll
        // info
        txtShipmentWeight = (TextView) findViewById(R.id.textView_shipment_ShipmentWeight);
        txtCOD = (TextView) findViewById(R.id.textView_shipment_COD);
        txtStructureName = (TextView) findViewById(R.id.textView_shipment_StructureName);
        txtStatus = (TextView) findViewById(R.id.textView_shipment_Status);
        txtService = (TextView) findViewById(R.id.textView_shipment_Service);
        // send
        txtNameFrom = (TextView) findViewById(R.id.textView_shipment_name_from);
        txtPhoneFrom = (TextView) findViewById(R.id.textView_shipment_phone_from);
        txtAddressFrom = (TextView) findViewById(R.id.textView_shipment_address_from);
        txtStateFrom = (TextView) findViewById(R.id.textView_shipment_state_from);
        // receiver
        txtNameTo = (TextView) findViewById(R.id.textView_shipment_name_to);
        txtPhoneTo = (TextView) findViewById(R.id.textView_shipment_phone_to);
        txtAddressTo = (TextView) findViewById(R.id.textView_shipment_address_to);
        txtStateTo = (TextView) findViewById(R.id.textView_shipment_state_to);
        txtCustomerReceivedReal = (TextView) findViewById(R.id.textView_shipment_customerReceivedReal);
        txtNote = (TextView) findViewById(R.id.textView_shipment_note);
        // ladingSchedule list
        lvLadingSchedule = (ListView) findViewById(R.id.listView_shipment_LadingSchedule);
        // get parameter from intent
        Intent intent = getIntent();
        type = intent.getStringExtra("Type");
        String shipmentCode = intent.getStringExtra(Shipment.getExtraShipmentCode());
        // Kiem tra ma van don
        if (CMSUtils.isNull(shipmentCode)) {
            onBackPressed();
        }
        // Update title
        LayoutHelper.GetAndChangeActionBar(getSupportActionBar(), getLayoutInflater(), shipmentCode);
        // kiem tra ket noi mang
        if (CMSUtils.isNetworkConnected(ShipmentActivity.this)) {
            // The request parameter is the shipment code, keyed by its column name.
            ContentValues cValues = new ContentValues();
            cValues.put(Shipment.Table.Columns.ShipmentCode.toString(), shipmentCode);
            // gọi hàm bất đồng bộ web service.
            AsyncCallWS callWS = new AsyncCallWS(
                    ShipmentActivity.this,
                    ShipmentActivity.this,
                    getBaseContext(),
                    WSShipment.METHOD_ACTION.GetShipment, cValues);
            // gọi tiếp param url cho WS
            callWS.execute(WSShipment.URL);
        } else {
            try {
                // An empty table by default means any other type falls through to the zero-row
                // "not found" toast.
                DataTable dt = new DataTable();
                if (type.equals("ShipmentTracking")) {
                    // escape quotes so the code stays inside the SQL string literal
                    String safeCode = shipmentCode == null ? null : shipmentCode.replace("'", "''");
                    dt = db.getSqlLiteData("1", Shipment.class, "*", String.format("%s='%s'", Shipment.Table.Columns.ShipmentCode.toString(), safeCode), "");
                }
                if (dt.getNumberOfRows() == 0) {
                    Toast.makeText(this, "Không tìm thấy mã vận đơn!", Toast.LENGTH_LONG).show();
                } else {
                    if (type.equals("ShipmentTracking")) {
                        Shipment s = new Shipment(dt);
                        setData(s);
                    }
                }
            } catch (Exception ex) {
                Toast.makeText(this, "Lỗi: " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setData(Shipment s) {
        // An item ID of 0 means no shipment was found, and the views are left unchanged.
        if (s != null && s.getItemID() != 0) {
            txtShipmentWeight.setText(CMSUtils.getWeightUnit(s.getShipmentWeight()));
            txtCOD.setText(s.getPriceCOD());
            txtStructureName.setText(s.getStructureName());
            txtStatus.setText(s.getShipmentStatusShow());
            txtService.setText(s.getServiceName());
            txtNameFrom.setText(s.getCusName());
            txtAddressFrom.setText(s.getCusAddress());
            txtPhoneFrom.setText(s.getCusPhone());
            txtStateFrom.setText(s.getShipmentCenterFromName());
            txtNameTo.setText(s.getCusNameTo());
            txtAddressTo.setText(s.getAddressTo());
            txtPhoneTo.setText(s.getPhoneTo());
            txtStateTo.setText(s.getShipmentCenterToName());
            txtCustomerReceivedReal.setText(s.getCustomerReceivedReal());
            txtNote.setText(s.getShipmentNote());
            // data for ladingSchedule listView
            ArrayList<HashMap<String, String>> data = new ArrayList<>();
            LadingSchedule[] ladingSchedules = s.getLadingSchedules();
            // Schedules are added in reverse order, so the last entry is shown first. With three
            // entries, the rows come from indices 2, 1 and 0.
            for (int i = ladingSchedules.length - 1; i >= 0; i--) {
                HashMap<String, String> temp = new HashMap<>();
                temp.put("PO", ladingSchedules[i].getLocation());
                temp.put("DateTime", ladingSchedules[i].getModified());
                // These keys, including the spelling "Stauts", are what
                // ListViewItemShipmentAdapter receives for each row.
                temp.put("Stauts", ladingSchedules[i].getShipmentStatusShow());
                temp.put("Content", ladingSchedules[i].getUserName() + " - " + ladingSchedules[i].getUserPhone());
                // The first schedule (the bottom row) can carry the SignBy image, and the last one
                // (the top row) can carry SignReceived. With a single schedule, i is both 0 and
                // the last index, but only this first branch runs, so only SignBy can appear.
                if (i == 0) {
                    if (!CMSUtils.isNull(s.getSignBy())) {
                        temp.put("Image", s.getSignBy());
                    }
                } else if (i == ladingSchedules.length - 1) {
                    // The value is checked after passing through getStringEmptySoapObject, while
                    // the raw getSignReceived value is what gets stored.
                    if (!CMSUtils.isNull(CMSUtils.getStringEmptySoapObject(s.getSignReceived()))) {
                        temp.put("Image", s.getSignReceived());
                    }
                }
                data.add(temp);
            }
            ListViewItemShipmentAdapter adapter = new ListViewItemShipmentAdapter(this, data);
            lvLadingSchedule.setAdapter(adapter);
            // Each row is measured with unspecified specs and 5 px is added per row, so the list
            // can be given its full content height.
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, lvLadingSchedule);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight() + 5;
            }

            lvLadingSchedule.setClickable(false);
            ViewGroup.LayoutParams params = lvLadingSchedule.getLayoutParams();
            // Dividers sit between rows, so there are count - 1 of them. For example, 3 rows of
            // 100 px with a 2 px divider give 315 + 4 = 319 px.
            params.height = totalHeight + (lvLadingSchedule.getDividerHeight() * (adapter.getCount() - 1));
            lvLadingSchedule.setLayoutParams(params);
            lvLadingSchedule.requestLayout();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void processFinish(Object output, Object... param) {
        try {
            Shipment s = (Shipment) param[0];
            if (s != null && s.getItemID() != 0) {
                setData(s);
                if (type.equals("ShipmentTracking")) {
                    // insert to database
                    s.insertAndUpdate(db);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
