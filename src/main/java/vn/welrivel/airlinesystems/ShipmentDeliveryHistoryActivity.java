/*
 * Shows the locally stored deliveries marked IsHistory=1 as rows of code, received time, status
 * and detail, and opens the shipment screen for a tapped row. The rows are built once in onCreate
 * from the database. shipments is kept so a tapped position leads back to the same record.
 */
package vn.welrivel.airlinesystems;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import vn.welrivel.airlinesystems.LayoutItemAdapter.ListViewItemShipmentAdapter;
import vn.welrivel.airlinesystems.controllers.LayoutHelper;
import vn.welrivel.airlinesystems.models.tables.Shipment;
import vn.welrivel.airlinesystems.models.tables.ShipmentDelivery;

/**
 * Lists the deliveries that AutoUpdateService has uploaded (IsHistory=1); a row opens the shipment.
 */
public class ShipmentDeliveryHistoryActivity extends AppCompatActivity {

    private ShipmentDelivery[] shipments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_delivery_history);

        LayoutHelper.GetAndChangeActionBar(getSupportActionBar(), getLayoutInflater(), Constants.Menu.SHIPMENT_DELIVERY_HISTORY);

        // Read once here, so deliveries marked as history while this screen is open only appear
        // when it is opened again.
        shipments = ShipmentDelivery.GetArrayListShipmentByDB(this, "IsHistory=1");
        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        for (ShipmentDelivery shipment : shipments) {
            HashMap<String, String> temp = new HashMap<>();
            temp.put(Constants.Shipment.COLUMN_PO, shipment.getShipmentCode());
            temp.put(Constants.Shipment.COLUMN_DATETIME, shipment.getShipmentDateReceived());
            // Status 6 is delivered to the receiver; 4 is to redeliver, for the reason chosen.
            if ("6".equals(shipment.getShipmentStatusID())) {
                temp.put(Constants.Shipment.COLUMN_STATUS, "Phát thành công");
                temp.put(Constants.Shipment.COLUMN_CONTENT, shipment.getCustomerReceivedReal());
            } else {
                temp.put(Constants.Shipment.COLUMN_STATUS, "Phát lại: " + shipment.getReason());
                temp.put(Constants.Shipment.COLUMN_CONTENT, shipment.getShipmentNote());
            }
            data.add(temp);
        }

        ListView listView = (ListView) findViewById(R.id.listView_shipment_delivery_history);
        listView.setAdapter(new ListViewItemShipmentAdapter(this, data));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShipmentDeliveryHistoryActivity.this, ShipmentActivity.class);
                intent.putExtra("Type", Constants.EXTRA_SHIPMENT_HISTORY);
                // position indexes shipments directly because data was built in the same order,
                // one map per shipment.
                intent.putExtra(Shipment.getExtraShipmentCode(), shipments[position].getShipmentCode());
                startActivity(intent);
            }
        });

        // The empty list still gets its adapter; the toast only explains why nothing is shown.
        if (shipments.length == 0) {
            Toast.makeText(this, "Chưa có lịch sử báo phát!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }
}
