/*
 * Builds a checklist of shipments from scanned codes and passes the checked ones to a report
 * screen. Each scan comes back through onActivityResult and is looked up with the shipment web
 * service. processFinish appends new matches to shipments and listName, which stay aligned by
 * index so a list position maps to the same shipment. report gathers the checked rows into
 * checkedShipments and opens the chosen screen for a result. An OK answer removes exactly those
 * rows.
 */
package vn.welrivel.airlinesystems;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import vn.welrivel.airlinesystems.CameraTest.CameraTestActivity;
import vn.welrivel.airlinesystems.controllers.AsyncCallWS;
import vn.welrivel.airlinesystems.controllers.LayoutHelper;
import vn.welrivel.airlinesystems.dsinterfaces.IAsyncResponse;
import vn.welrivel.airlinesystems.models.tables.Shipment;
import vn.welrivel.airlinesystems.models.tables.ShipmentDelivery;
import vn.welrivel.airlinesystems.webservices.WSShipment;

/**
 * Collects scanned shipments and hands the checked ones to the delivered or redeliver screen, which
 * save them for AutoUpdateService to upload.
 */
public class ShipmentDeliveryActivity extends AppCompatActivity implements IAsyncResponse {

    private ListView listView;
    private ArrayAdapter<String> listAdapter;

    /**
     * Aligned with listName: index i in both is the same shipment, which report relies on when
     * mapping checked positions back to records.
     */
    private ArrayList<ShipmentDelivery> shipments = new ArrayList<>();
    /**
     * Holds the shipments sent to the most recent report screen, so an OK result knows which rows
     * to remove.
     */
    private ArrayList<ShipmentDelivery> checkedShipments = new ArrayList<>();
    /**
     * The adapter reads this list directly, so every change must be followed by
     * notifyDataSetChanged to appear.
     */
    List<String> listName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_delivery);

        ActionBar actionBar = LayoutHelper.GetAndChangeActionBarWithButtonRight(getSupportActionBar(), getLayoutInflater(), Constants.Menu.SHIPMENT_DELIVERY);
        actionBar.getCustomView().findViewById(R.id.button_actionbar_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ShipmentDeliveryActivity.this, CameraTestActivity.class);
                intent.putExtra("Type", "BÁO PHÁT");
                startActivityForResult(intent, Constants.EXTRA_SHIPMENT_BILLCODE_NUM);
            }
        });

        listView = (ListView) findViewById(R.id.listView_shipment_delivery);
        // Rows with check boxes plus multiple choice mode let several shipments be reported in one
        // go.
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, listName);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(listAdapter);

        findViewById(R.id.button_shipment_delivery_thanhcong).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                report(ShipmentDeliveryThanhCongActivity.class);
            }
        });
        findViewById(R.id.button_shipment_delivery_phatlai).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                report(ShipmentDeliveryPhatLaiActivity.class);
            }
        });
    }

    private void report(Class<?> screen) {
        // A fresh list on each press, so shipments from an earlier, cancelled report are not
        // carried into this one.
        checkedShipments = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < shipments.size(); i++) {
            // SparseBooleanArray.get gives false for positions never touched, so rows that were
            // never checked are skipped.
            if (checked.get(i)) {
                checkedShipments.add(shipments.get(i));
            }
        }
        if (checkedShipments.isEmpty()) {
            Toast.makeText(this, "Vui lòng chọn vận đơn!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, screen);
            intent.putExtra(Constants.EXTRA_ARRAYLIST, checkedShipments);
            startActivityForResult(intent, Constants.EXTRA_RESULT_NUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == Constants.EXTRA_SHIPMENT_BILLCODE_NUM) {
            ContentValues cValues = new ContentValues();
            // The scanned code is sent as Barcode; the answer can hold several shipments, which
            // processFinish handles one by one.
            cValues.put("Barcode", data.getStringExtra(Shipment.getExtraShipmentCode()));
            AsyncCallWS callWS = new AsyncCallWS(this, this, getBaseContext(), WSShipment.METHOD_ACTION.GetListShipment, cValues);
            callWS.execute(WSShipment.URL);
        } else if (requestCode == Constants.EXTRA_RESULT_NUM && Constants.EXTRA_OK.equals(data.getStringExtra(Constants.EXTRA_RESULT))) {
            // The reported shipments are saved; they leave the list.
            for (ShipmentDelivery shipment : checkedShipments) {
                shipments.remove(shipment);
                // listName.remove(Object) drops the first equal code; codes are unique in the list
                // because processFinish skips duplicates.
                listName.remove(shipment.getShipmentCode());
            }
            // Checked positions are indexes, so after rows are removed they would point at other
            // shipments; clearing them avoids that.
            listView.clearChoices();
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }

    @Override
    public void processFinish(Object result, Object... output) {
        if (result == WSShipment.METHOD_ACTION.GetListShipment) {
            boolean found = false;
            for (Object obj : output) {
                ShipmentDelivery shipment = (ShipmentDelivery) obj;
                // An item ID of 0 counts as not found. found becomes true for any real match, even
                // one already listed. For example, scanning VD100001 a second time shows no toast
                // and adds no second row.
                if (shipment.getItemID() != 0) {
                    found = true;
                    if (!listName.contains(shipment.getShipmentCode())) {
                        shipments.add(shipment);
                        listName.add(shipment.getShipmentCode());
                    }
                }
            }
            if (!found) {
                Toast.makeText(this, "Không tìm thấy mã vận đơn!", Toast.LENGTH_SHORT).show();
            }
            // Called even when nothing was added, which is harmless and keeps the list in step.
            listAdapter.notifyDataSetChanged();
        }
    }
}
