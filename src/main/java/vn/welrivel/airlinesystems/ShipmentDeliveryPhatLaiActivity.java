/*
 * Records a re-delivery attempt for a batch of shipments handed over by the calling screen.
 * onCreate reads the serializable "ArrayList" extra, shows the current time in the date field, and
 * builds a single-choice list of reasons from Constants.reasonNames. When the button is pressed
 * with a reason selected, each shipment in the batch gets that reason, the note, status "4", the
 * re-send flag and the click time, and is written through DatabaseHelper one at a time. The screen
 * returns RESULT_OK with a "Result" extra of "Ok" and closes only if no write threw.
 */
package vn.welrivel.airlinesystems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.controllers.LayoutHelper;
import vn.welrivel.airlinesystems.dsinterfaces.IAsyncResponse;
import vn.welrivel.airlinesystems.models.DatabaseHelper;
import vn.welrivel.airlinesystems.models.tables.ShipmentDelivery;
import vn.welrivel.airlinesystems.models.tables.User;

public class ShipmentDeliveryPhatLaiActivity extends AppCompatActivity implements IAsyncResponse{

    private Context context;
    private Context baseContext;
    private DatabaseHelper db;
    private User currentUser;
    private IAsyncResponse iAsyncResponse;

    private EditText txtDate;
    private EditText txtNote;
    private Button btnSubmit;

    private ListView listView;
    private ArrayAdapter<String> listAdapter;

    /**
     * Reason names in display order. Row positions from the ListView index into this list, not
     * into Constants.reasonNames, because setupListView reorders it.
     */
    List<String> list = new ArrayList();
    /**
     * Position of the selected reason row, or -1 when none is chosen. The submit handler stops
     * with a toast while it is -1.
     */
    private int currentListIndex = -1;

    /**
     * Batch of shipments to update. onCreate replaces it with the intent's extra, and every entry
     * receives the same update on submit.
     */
    private  ArrayList<ShipmentDelivery> shipments = new ArrayList<ShipmentDelivery>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_delivery_phatlai);

        db = new DatabaseHelper(this);
        iAsyncResponse = this;
        context = this;
        baseContext = getBaseContext();

        Intent intent = getIntent();
        // The caller must put a serializable ArrayList of ShipmentDelivery under the key
        // "ArrayList". The cast is unchecked, so a wrong element type only fails when the submit
        // loop reads the entries.
        shipments = (ArrayList<ShipmentDelivery>) intent.getExtras().getSerializable("ArrayList");

        LayoutHelper.GetAndChangeActionBar(getSupportActionBar(), getLayoutInflater(), "PHÁT LẠI");

        currentUser = User.getCurrent(this);

        txtNote = (EditText) findViewById(R.id.editText_shipment_delivery_note);
        txtDate = (EditText) findViewById(R.id.editText_shipment_delivery_date);

        listView = (ListView) findViewById(R.id.listView_shipment_delivery_reason);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected row clears the choice back to -1, and its mark.
                if (currentListIndex == position) {
                    currentListIndex = -1;
                    listView.setItemChecked(position, false);
                } else
                    currentListIndex = position;
            }
        });

        final Calendar date = Calendar.getInstance();
        SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Display only: the opening time is shown as year-month-day, a literal T, then
        // hours:minutes:seconds. The submit handler never reads this field and stamps its own time
        // instead.
        txtDate.setText(currentFormat.format(date.getTime()));

        btnSubmit = (Button) findViewById(R.id.button_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (currentListIndex == -1)
                    Toast.makeText(ShipmentDeliveryPhatLaiActivity.this, "Vui lòng chọn lý do người nhận!", Toast.LENGTH_SHORT).show();
                else {

                    String note = "";
                    final Calendar date = Calendar.getInstance();
                    // The stored receive time uses day/month/year with a 24-hour clock. It is
                    // taken once per click, so all shipments in one submit share the same
                    // timestamp.
                    SimpleDateFormat currentFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                    // A note that CMSUtils.isNull rejects leaves note as the empty string, so the
                    // value stored is never null.
                    if(!CMSUtils.isNull(txtNote.getText().toString()))
                        note = txtNote.getText().toString();

                    // The list is sorted, so the row's reason is found in Constants by its name.
                    int reasonIndex = Arrays.asList(Constants.reasonNames).indexOf(list.get(currentListIndex));
                    // saved stays true only if no insertAndUpdate throws. An empty batch skips the
                    // loop and leaves it true, so success is shown and the screen closes.
                    boolean saved = true;
                    for (ShipmentDelivery shipment: shipments) {
                        // reasonIDs and reasonNames are parallel arrays, and reasonIndex picks the
                        // matching pair. Because list is copied from reasonNames, indexOf always
                        // finds a match; if two names were equal, the first one's ID would be
                        // used.
                        shipment.setReasonID(String.valueOf(Constants.reasonIDs[reasonIndex]));
                        shipment.setReason(Constants.reasonNames[reasonIndex]);
                        shipment.setShipmentNote(note);
                        shipment.setShipmentStatusID("4");
                        shipment.setIsReSend(1);
                        shipment.setShipmentDateReceived(currentFormat.format(date.getTime()));

                        // If one shipment fails to save, an error toast is shown and the loop goes
                        // on to the next shipment; the screen closes only when all were saved.
                        try {
                            shipment.insertAndUpdate(db);
                        } catch (Exception e) {
                            saved = false;
                            Toast.makeText(ShipmentDeliveryPhatLaiActivity.this, "Lỗi: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (saved) {
                        Toast.makeText(ShipmentDeliveryPhatLaiActivity.this, "Vận đơn đã được phát lại!", Toast.LENGTH_SHORT).show();

                        // On any failed save, no result is set and the screen stays open. Pressing
                        // submit again runs insertAndUpdate on every shipment in the batch once
                        // more.
                        Intent intent = new Intent();
                        intent.putExtra("Result", "Ok");
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                }

            }
        });

        // setupListView appends to list without clearing it. It runs once per onCreate, so each
        // reason appears once.
        setupListView();
    }

    /**
     * Copies Constants.reasonNames into list and sorts it in reverse natural String order, so "B"
     * comes before "A". It then binds the list to a single-choice adapter, which draws a radio
     * mark on the checked row.
     */
    private void setupListView() {
        for (String reason : Constants.reasonNames) {
            list.add(reason);
        }
        Collections.sort(list,Collections.<String>reverseOrder());
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, list);
        listView.setAdapter(listAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(listAdapter);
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
