/*
 * Records a successful delivery for a batch of shipments handed over by the calling screen.
 * onCreate reads the serializable "ArrayList" extra and shows the current time in the date field.
 * The submit button requires a recipient name. It then stamps every shipment with that name, the
 * note, status "6", the re-send flag and the click time, and saves each one through
 * DatabaseHelper. Only if no save threw does the screen return RESULT_OK with "Result" set to "Ok"
 * and close.
 */
package vn.welrivel.airlinesystems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.controllers.LayoutHelper;
import vn.welrivel.airlinesystems.dsinterfaces.IAsyncResponse;
import vn.welrivel.airlinesystems.models.DatabaseHelper;
import vn.welrivel.airlinesystems.models.tables.ShipmentDelivery;
import vn.welrivel.airlinesystems.models.tables.User;

public class ShipmentDeliveryThanhCongActivity extends AppCompatActivity implements IAsyncResponse{

    private Context context;
    private Context baseContext;
    private DatabaseHelper db;
    private User currentUser;
    private IAsyncResponse iAsyncResponse;

    private EditText txtDate;
    private EditText txtName;
    private EditText txtNote;
    private Button btnSubmit;

    /**
     * Batch to update. onCreate replaces it with the caller's extra, and every entry gets the same
     * recipient, note and time on submit.
     */
    private  ArrayList<ShipmentDelivery> shipments = new ArrayList<ShipmentDelivery>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_delivery_thanhcong);

        db = new DatabaseHelper(this);
        iAsyncResponse = this;
        context = this;
        baseContext = getBaseContext();

        Intent intent = getIntent();
        // The caller must supply a serializable ArrayList of ShipmentDelivery under "ArrayList".
        // The cast is unchecked, so a wrong element type only fails inside the submit loop.
        shipments = (ArrayList<ShipmentDelivery>) intent.getExtras().getSerializable("ArrayList");

        LayoutHelper.GetAndChangeActionBar(getSupportActionBar(), getLayoutInflater(), "PHÁT THÀNH CÔNG");

        currentUser = User.getCurrent(this);

        txtName = (EditText) findViewById(R.id.editText_shipment_delivery_thanhcong_name);
        txtNote = (EditText) findViewById(R.id.editText_shipment_delivery_thanhcong_note);
        txtDate = (EditText) findViewById(R.id.editText_shipment_delivery_thanhcong_date);

        final Calendar date = Calendar.getInstance();
        SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Display only: the opening time is shown as year-month-dayThh:mm:ss. The submit handler
        // never reads this field and writes its own timestamp.
        txtDate.setText(currentFormat.format(date.getTime()));

        btnSubmit = (Button) findViewById(R.id.button_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The recipient name is the only required input. The note is copied exactly as
                // typed, so an empty note is stored as an empty string.
                if(CMSUtils.isNull(txtName.getText().toString()))
                    Toast.makeText(ShipmentDeliveryThanhCongActivity.this, "Vui lòng nhập tên người nhận!", Toast.LENGTH_SHORT).show();
                else {

                    final Calendar date = Calendar.getInstance();
                    // One timestamp for the whole submit, taken at click time in day/month/year
                    // 24-hour form.
                    SimpleDateFormat currentFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                    // An empty batch skips the loop and still counts as saved, so the success
                    // toast appears and the screen closes.
                    boolean saved = true;
                    for (ShipmentDelivery shipment: shipments) {
                        // The name field is read again for each shipment, but it holds the same
                        // text throughout, so all shipments get the same recipient.
                        shipment.setCustomerReceivedReal(txtName.getText().toString());
                        shipment.setShipmentNote(txtNote.getText().toString());
                        shipment.setShipmentStatusID("6");
                        shipment.setIsReSend(1);
                        shipment.setShipmentDateReceived(currentFormat.format(date.getTime()));

                        // If one shipment fails to save, an error toast is shown and the loop
                        // moves on to the next; the screen closes only when all were saved.
                        try {
                            shipment.insertAndUpdate(db);
                        } catch (Exception e) {
                            saved = false;
                            Toast.makeText(ShipmentDeliveryThanhCongActivity.this, "Lỗi: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (saved) {
                        Toast.makeText(ShipmentDeliveryThanhCongActivity.this, "Vận đơn phát thành công!", Toast.LENGTH_SHORT).show();

                        // If any save failed, no result is set and the screen stays open.
                        // Submitting again calls insertAndUpdate on every shipment in the batch
                        // once more.
                        Intent intent = new Intent();
                        intent.putExtra("Result", "Ok");
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                }

            }
        });
    }

    private void clearForm(){

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The Up button closes the screen without setting a result. Every item is reported as
        // handled because the method always returns true.
        if(item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }

    /**
     * Empty handler for IAsyncResponse; nothing on this screen starts an asynchronous task.
     */
    public void processFinish(Object result, Object ... output){

    }
}
