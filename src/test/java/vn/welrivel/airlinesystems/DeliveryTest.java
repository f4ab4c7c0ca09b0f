/*
 * Drives the real delivery screens with Robolectric through scanning, reporting, saving, upload
 * and history. scanned plays the scanner by answering the activity's pending request with a code.
 * report checks every row and builds the screen the activity tried to start from that intent. The
 * tests rely on the lookups behaving as asserted: VD999999 finds nothing, while VD100001 and
 * VD100002 are found.
 */
package vn.welrivel.airlinesystems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import vn.welrivel.airlinesystems.CameraTest.CameraTestActivity;
import vn.welrivel.airlinesystems.models.DatabaseHelper;
import vn.welrivel.airlinesystems.models.tables.Shipment;
import vn.welrivel.airlinesystems.models.tables.ShipmentDelivery;
import vn.welrivel.airlinesystems.webservices.AutoUpdateService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * click, type, idle, login, returnResult and opened are used unqualified and without static
 * imports, so they come from ScreenTestSupport.
 */
public class DeliveryTest extends ScreenTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The delivery screen after scanning each code, as the scanner hands codes back. */
    static ShipmentDeliveryActivity scanned(String... codes) {
        ShipmentDeliveryActivity delivery = Robolectric.buildActivity(ShipmentDeliveryActivity.class).setup().get();
        for (String code : codes) {
            // The action bar's right button starts the scanner for a result; the test takes that
            // pending request instead of running the camera.
            delivery.getSupportActionBar().getCustomView().findViewById(R.id.button_actionbar_submit).performClick();
            Intent scan = shadowOf(delivery).getNextStartedActivityForResult().intent;
            assertEquals(CameraTestActivity.class.getName(), scan.getComponent().getClassName());
            assertEquals("BÁO PHÁT", scan.getStringExtra("Type"));
            // Answering the request with a code makes the activity look it up with the web
            // service, as a real scan would.
            shadowOf(delivery).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Shipment.getExtraShipmentCode(), code));
            // Lets the asynchronous lookup finish and processFinish update the list before the
            // next code is scanned.
            idle();
        }
        return delivery;
    }

    static ListView list(ShipmentDeliveryActivity delivery) {
        return (ListView) delivery.findViewById(R.id.listView_shipment_delivery);
    }

    /** Checks every listed shipment and opens the report screen behind that button. */
    static <T extends Activity> T report(ShipmentDeliveryActivity delivery, int button, Class<T> screen) {
        for (int i = 0; i < list(delivery).getCount(); i++) {
            list(delivery).setItemChecked(i, true);
        }
        click(delivery, button);
        // peek leaves the started request in place rather than taking it. The report screen is
        // built from that same intent, so it receives the checked shipments.
        Intent intent = shadowOf(delivery).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void deliveryScreenRefusesAnUnknownCodeAndAnEmptyChoice() {
        ShipmentDeliveryActivity delivery = scanned("VD999999");
        assertEquals("Không tìm thấy mã vận đơn!", ShadowToast.getTextOfLatestToast());
        // An unknown code adds no row, so the button that follows has nothing checked and is
        // refused.
        assertEquals(0, list(delivery).getCount());
        click(delivery, R.id.button_shipment_delivery_thanhcong);
        assertEquals("Vui lòng chọn vận đơn!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveredShipmentsAreSavedForUploadAndLeaveTheList() {
        // VD100001 is scanned twice but listed once, so the list holds two rows.
        ShipmentDeliveryActivity delivery = scanned("VD100001", "VD100002", "VD100001");
        assertEquals(2, list(delivery).getCount());
        ShipmentDeliveryThanhCongActivity delivered = report(delivery, R.id.button_shipment_delivery_thanhcong, ShipmentDeliveryThanhCongActivity.class);

        click(delivered, R.id.button_submit);
        assertEquals("Vui lòng nhập tên người nhận!", ShadowToast.getTextOfLatestToast());
        // Nothing is saved while the receiver name is missing.
        assertEquals(0, ShipmentDelivery.GetArrayListShipmentByDB(context).length);

        type(delivered, R.id.editText_shipment_delivery_thanhcong_name, "Bùi Thị Hạnh");
        click(delivered, R.id.button_submit);
        // Delivered shipments are stored waiting for upload, one row per checked shipment, with
        // IsReSend=1 and IsUpload=0.
        ShipmentDelivery[] saved = ShipmentDelivery.GetArrayListShipmentByDB(context, "IsReSend=1 AND IsUpload=0");
        assertEquals(2, saved.length);
        for (ShipmentDelivery shipment : saved) {
            assertEquals("6", shipment.getShipmentStatusID());
            assertEquals("Bùi Thị Hạnh", shipment.getCustomerReceivedReal());
        }
        // Hands the report screen's OK back to the delivery screen, which then drops the reported
        // rows.
        returnResult(delivery, delivered);
        assertEquals(0, list(delivery).getCount());
    }

    @Test
    public void redeliveryNeedsAReasonAndSavesIt() {
        ShipmentDeliveryActivity delivery = scanned("VD100002");
        ShipmentDeliveryPhatLaiActivity redeliver = report(delivery, R.id.button_shipment_delivery_phatlai, ShipmentDeliveryPhatLaiActivity.class);
        click(redeliver, R.id.button_submit);
        assertEquals("Vui lòng chọn lý do người nhận!", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the redeliver screen open.
        assertFalse(redeliver.isFinishing());

        ListView reasons = (ListView) redeliver.findViewById(R.id.listView_shipment_delivery_reason);
        for (int i = 0; i < reasons.getCount(); i++) {
            if (reasons.getItemAtPosition(i).equals("Không có nhà")) {
                // The reason is picked by its text, so the test does not depend on the list's
                // order.
                reasons.performItemClick(null, i, i);
            }
        }
        click(redeliver, R.id.button_submit);
        ShipmentDelivery saved = ShipmentDelivery.GetArrayListShipmentByDB(context)[0];
        assertEquals("4", saved.getShipmentStatusID());
        // The saved reason ID and text both follow from the row tapped.
        assertEquals("1", saved.getReasonID());
        assertEquals("Không có nhà", saved.getReason());
        assertEquals(1, saved.getIsReSend());
        returnResult(delivery, redeliver);
        assertEquals(0, list(delivery).getCount());
    }

    @Test
    public void uploadSendsThePendingDeliveriesAndMarksThem() {
        login(USER, PASSWORD);
        ShipmentDeliveryActivity delivery = scanned("VD100002");
        ShipmentDeliveryThanhCongActivity delivered = report(delivery, R.id.button_shipment_delivery_thanhcong, ShipmentDeliveryThanhCongActivity.class);
        type(delivered, R.id.editText_shipment_delivery_thanhcong_name, "Ngô Văn Tâm");
        click(delivered, R.id.button_submit);

        // Calls the upload directly instead of waiting for AutoUpdateService's loop; idle lets the
        // web call and its bookkeeping finish.
        new ShipmentDelivery().updateToService(context);
        idle();
        ShipmentDelivery uploaded = ShipmentDelivery.GetArrayListShipmentByDB(context)[0];
        // After upload the row is marked both uploaded and history, and IsHistory is what the
        // history screen filters on.
        assertEquals(1, uploaded.getIsUpload());
        assertEquals(1, uploaded.getIsHistory());
        // The tracking screen then shows the reported status and receiver, read back for the same
        // code.
        ShipmentActivity shipment = ShipmentScreensTest.showShipment(Constants.EXTRA_SHIPMENT_TRACKING, "VD100002");
        assertEquals("Phát thành công", ShipmentScreensTest.text(shipment, R.id.textView_shipment_Status));
        assertEquals("Ngô Văn Tâm", ShipmentScreensTest.text(shipment, R.id.textView_shipment_customerReceivedReal));
    }

    @Test
    public void uploadLoopEndsWhenTheServiceIsDestroyed() throws Exception {
        // Starting the service launches its upload loop on a thread of its own.
        ServiceController<AutoUpdateService> service = Robolectric.buildService(AutoUpdateService.class).create().startCommand(0, 1);
        Thread loop = null;
        // The test has no handle to that thread, so it polls up to 100 times, 10 ms apart, for a
        // thread whose stack contains the UploadLoop class.
        for (int i = 0; i < 100 && loop == null; i++) {
            Thread.sleep(10);
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().endsWith("AutoUpdateService$UploadLoop")) {
                        loop = thread.getKey();
                    }
                }
            }
        }
        service.destroy();
        // Waits up to 7 seconds for the loop to notice the destroy and end.
        loop.join(7000);
        assertFalse(loop.isAlive());
    }

    /**
     * Builds a delivery row directly for the history test. A status of 4 gets the reason "Không có
     * nhà"; any other status gets an empty reason.
     */
    static ShipmentDelivery row(int itemId, String code, String status, String receiver, int isHistory) {
        ShipmentDelivery shipment = new ShipmentDelivery();
        shipment.setItemID(itemId);
        shipment.setShipmentCode(code);
        shipment.setShipmentStatusID(status);
        shipment.setCustomerReceivedReal(receiver);
        shipment.setReason("4".equals(status) ? "Không có nhà" : "");
        shipment.setIsHistory(isHistory);
        return shipment;
    }

    @Test
    public void historyListsTheUploadedDeliveries() {
        // No history rows exist yet at this point, so only the empty-history toast is checked.
        Robolectric.buildActivity(ShipmentDeliveryHistoryActivity.class).setup();
        assertEquals("Chưa có lịch sử báo phát!", ShadowToast.getTextOfLatestToast());

        DatabaseHelper db = new DatabaseHelper(context);
        row(101, "VD100001", "6", "Bùi Thị Hạnh", 1).insert(db);
        row(102, "VD100002", "4", "", 1).insert(db);
        // IsHistory is 0 here, so VD100003 must stay off the list, leaving two rows.
        row(103, "VD100003", "6", "Đỗ Thị Mai", 0).insert(db);
        ShipmentDeliveryHistoryActivity history = Robolectric.buildActivity(ShipmentDeliveryHistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.listView_shipment_delivery_history);
        assertEquals(2, list.getCount());
        HashMap<?, ?> first = (HashMap<?, ?>) list.getItemAtPosition(0);
        assertEquals("VD100001", first.get(Constants.Shipment.COLUMN_PO));
        assertEquals("Phát thành công", first.get(Constants.Shipment.COLUMN_STATUS));
        assertEquals("Bùi Thị Hạnh", first.get(Constants.Shipment.COLUMN_CONTENT));
        assertTrue(((HashMap<?, ?>) list.getItemAtPosition(1)).get(Constants.Shipment.COLUMN_STATUS).toString().contains("Không có nhà"));

        // Tapping the second row must open the shipment screen in history mode with that row's
        // code.
        list.performItemClick(null, 1, 1);
        ShipmentActivity shipment = opened(history, ShipmentActivity.class);
        assertEquals("VD100002", shipment.getIntent().getStringExtra(Shipment.getExtraShipmentCode()));
        assertEquals(Constants.EXTRA_SHIPMENT_HISTORY, shipment.getIntent().getStringExtra("Type"));
    }
}
