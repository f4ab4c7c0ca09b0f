/*
 * Opens the shipment screen in tracking mode for a typed code, or starts the scanner to read one.
 * The typed path checks that the code is not empty before passing it under
 * Shipment.getExtraShipmentCode(). The scanner is started without a request for a result, so this
 * screen never receives the scanned code.
 */
package vn.welrivel.airlinesystems;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import vn.welrivel.airlinesystems.CameraTest.CameraTestActivity;
import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.controllers.LayoutHelper;
import vn.welrivel.airlinesystems.models.tables.Shipment;

/**
 * Looks a shipment up by the code typed in, or scanned with the right button of the action bar.
 */
public class ShipmentTrackingActivity extends AppCompatActivity {

    private EditText txtShipmentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_tracking);

        ActionBar actionBar = LayoutHelper.GetAndChangeActionBarWithButtonRight(getSupportActionBar(), getLayoutInflater(), Constants.Menu.SHIPMENT_TRACKING);
        // The scanner opens ShipmentActivity itself once it reads a code.
        actionBar.getCustomView().findViewById(R.id.button_actionbar_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ShipmentTrackingActivity.this, CameraTestActivity.class);
                intent.putExtra("Type", "TRA CỨU");
                // Plain startActivity, unlike the create and delivery screens, which start the
                // scanner for a result.
                startActivity(intent);
            }
        });

        txtShipmentCode = (EditText) findViewById(R.id.editText_shipment_tracking_code);
        findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String shipmentCode = txtShipmentCode.getText().toString();
                // Only emptiness is checked here, through CMSUtils.isNull; the text is passed on
                // as typed.
                if (CMSUtils.isNull(shipmentCode)) {
                    Toast.makeText(ShipmentTrackingActivity.this, "Vui lòng nhập mã vận đơn!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(ShipmentTrackingActivity.this, ShipmentActivity.class);
                    // EXTRA_SHIPMENT_TRACKING selects ShipmentActivity's tracking mode; the
                    // history screen passes EXTRA_SHIPMENT_HISTORY instead.
                    intent.putExtra("Type", Constants.EXTRA_SHIPMENT_TRACKING);
                    intent.putExtra(Shipment.getExtraShipmentCode(), shipmentCode);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar closes the screen; returning true marks every item as handled.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }
}
