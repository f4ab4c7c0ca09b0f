/*
 * Drives the shipment screens under Robolectric against the reset server: the shipment detail
 * screen online and offline, the customer picker, the look-up screen, the barcode scanner and the
 * create screen. The helpers build a screen from an intent and idle the main looper so that server
 * results are on screen before the assertions run. showBarcode feeds the scanner's camera a
 * generated frame. createFor links the create screen to the picker through a started-for-result
 * intent and returnResult. Network conditions are changed only inside one test and are restored
 * there.
 */
package vn.welrivel.airlinesystems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.view.SurfaceView;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.HashMap;

import vn.welrivel.airlinesystems.CameraTest.CameraTestActivity;
import vn.welrivel.airlinesystems.models.tables.Customer;
import vn.welrivel.airlinesystems.models.tables.Shipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShipmentScreensTest extends ScreenTestSupport {

    /**
     * Puts the Type extra and the code under the key Shipment provides, builds the screen, then
     * idles so the loaded shipment is displayed.
     */
    static ShipmentActivity showShipment(String type, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipmentActivity.class)
                .putExtra("Type", type).putExtra(Shipment.getExtraShipmentCode(), code);
        ShipmentActivity screen = Robolectric.buildActivity(ShipmentActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void shipmentScreenShowsTheShipmentAndKeepsATrackedOneForOfflineUse() {
        Context context = RuntimeEnvironment.getApplication();
        // Viewed with the history Type, the shipment is shown but not kept in the local database.
        showShipment(Constants.EXTRA_SHIPMENT_HISTORY, "VD100002");
        assertEquals(0, Shipment.GetArrayListShipmentByDB(context).length);

        // Viewed with the tracking Type, it is loaded from the server and saved locally, as the
        // count of 1 below shows.
        ShipmentActivity online = showShipment(Constants.EXTRA_SHIPMENT_TRACKING, "VD100002");
        assertEquals("Hoàng Thị Lan", text(online, R.id.textView_shipment_name_from));
        assertEquals("500 G", text(online, R.id.textView_shipment_ShipmentWeight));
        ListView schedule = (ListView) online.findViewById(R.id.listView_shipment_LadingSchedule);
        assertEquals(2, schedule.getAdapter().getCount());
        // Schedule rows are maps, and the first row's name is stored under the PO key.
        assertEquals("Bưu cục Hải Châu", ((HashMap<?, ?>) schedule.getAdapter().getItem(0)).get("PO"));
        assertEquals(1, Shipment.GetArrayListShipmentByDB(context).length);

        // Online, a call that fails shows its error.
        ProxySelector proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
        try {
            showShipment(Constants.EXTRA_SHIPMENT_TRACKING, "VD100001");
        } finally {
            ProxySelector.setDefault(proxies);
        }
        // On a failed call the screen shows a toast made of an error prefix and the exception
        // text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Lỗi: java.net.ConnectException"));

        // With no active network the screen reads from the local database, so the shipment tracked
        // above is shown from its saved copy, schedule included.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShipmentActivity offline = showShipment(Constants.EXTRA_SHIPMENT_TRACKING, "VD100002");
        assertEquals("Hoàng Thị Lan", text(offline, R.id.textView_shipment_name_from));
        assertEquals("0935100202", text(offline, R.id.textView_shipment_phone_to));
        assertEquals(2, ((ListView) offline.findViewById(R.id.listView_shipment_LadingSchedule)).getAdapter().getCount());

        // The shipment whose online load failed was never saved, so offline it is not found.
        showShipment(Constants.EXTRA_SHIPMENT_TRACKING, "VD100001");
        assertEquals("Không tìm thấy mã vận đơn!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets the search text and fires the Done action to run the search; idle delivers the result
     * list.
     */
    static DialogListViewWithSearchBoxActivity searchCustomers(Intent intent, String text) {
        DialogListViewWithSearchBoxActivity picker = Robolectric.buildActivity(DialogListViewWithSearchBoxActivity.class, intent).setup().get();
        EditText search = (EditText) picker.findViewById(R.id.editText_search_dialog_listView_with_searchBox);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        return picker;
    }

    @Test
    public void customerSearchListsFiltersAndReturnsTheChosenCustomer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogListViewWithSearchBoxActivity.class)
                .putExtra(Constants.EXTRA_TYPE_VALUE, Constants.EXTRA_CUSTOMER);
        // An empty search makes no call and asks for a name.
        searchCustomers(intent, "");
        assertEquals("Vui lòng nhập tên khách hàng!", ShadowToast.getTextOfLatestToast());

        DialogListViewWithSearchBoxActivity picker = searchCustomers(intent, "an");
        ListView list = (ListView) picker.findViewById(R.id.listView_dialog_listView_with_searchBox);
        assertEquals(3, list.getAdapter().getCount());

        // Two customers share the name; the second row is the second of them.
        ((EditText) picker.findViewById(R.id.editText_search_dialog_listView_with_searchBox)).setText("Hoàng");
        // Changing the text without pressing Done also refilters, but the new list appears only
        // later. The loop polls up to 100 times, 20 ms apart (about 2 s), idling each time until
        // two rows show.
        for (int i = 0; i < 100 && list.getAdapter().getCount() != 2; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Hoàng Thị Lan", list.getAdapter().getItem(1));
        // Clicking row 1 picks the second customer with the shared name. Its own code and ItemID
        // come back, so the picker returns the chosen row's record and not the first match.
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The chosen Customer is the first element of a serialized ArrayList stored in a bundle
        // extra.
        Customer customer = (Customer) ((ArrayList<?>) shadowOf(picker).getResultIntent().getBundleExtra(Constants.EXTRA_RESULT)
                .getSerializable(Constants.EXTRA_ARRAYLIST)).get(0);
        assertEquals("KH011", customer.getCusCode());
        assertEquals(15, customer.getItemID());
    }

    @Test
    public void lookUpOpensTheShipmentOrAsksForACode() {
        ShipmentTrackingActivity lookUp = Robolectric.buildActivity(ShipmentTrackingActivity.class).setup().get();
        // With an empty code field, a toast asks for a code and no screen is started.
        click(lookUp, R.id.button_submit);
        assertEquals("Vui lòng nhập mã vận đơn!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lookUp).getNextStartedActivity());

        type(lookUp, R.id.editText_shipment_tracking_code, "VD100001");
        click(lookUp, R.id.button_submit);
        ShipmentActivity shipment = opened(lookUp, ShipmentActivity.class);
        assertEquals("Phạm Minh Đức", text(shipment, R.id.textView_shipment_name_from));

        // The action bar's custom submit button opens the scanner with the look-up Type.
        lookUp.getSupportActionBar().getCustomView().findViewById(R.id.button_actionbar_submit).performClick();
        assertEquals("TRA CỨU", opened(lookUp, CameraTestActivity.class).getIntent().getStringExtra("Type"));
    }

    static CameraTestActivity scanner(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraTestActivity.class).putExtra("Type", type);
        return Robolectric.buildActivity(CameraTestActivity.class, intent).setup().get();
    }

    /** Shows the camera a grey frame of its preview size holding a Code 128 barcode. */
    static void showBarcode(CameraTestActivity scanner, String code) {
        // Reports a 320 by 240 surface change to the preview's SurfaceView, as the system would
        // once the surface exists. The frame below is sized from the camera's own preview size.
        FrameLayout preview = (FrameLayout) scanner.findViewById(R.id.cameraPreview);
        shadowOf((SurfaceView) preview.getChildAt(0)).getFakeSurfaceHolder().emitSurfaceChanged(0, 320, 240);
        // The camera is held in the private field mCamera, read here by reflection.
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new Code128Writer().encode(code, BarcodeFormat.CODE_128, size.width, size.height);
        // One byte per pixel, width times height, as in the luminance plane of a preview frame. A
        // set matrix bit becomes 0 (dark) and an unset bit 255 (light); for example, 640 by 480
        // gives 307200 bytes.
        byte[] frame = new byte[size.width * size.height];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // Passes the frame to the scanner's preview callback, which decodes it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void scannerReturnsTheCodeForDeliveryAndOpensTheShipmentForLookUp() {
        // After a pause and resume the scanner shows one preview with its guide, and scans.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraTestActivity.class).putExtra("Type", "BÁO PHÁT");
        // Pausing and then resuming must not stack a second preview, so the frame still holds
        // exactly two children.
        CameraTestActivity delivery = Robolectric.buildActivity(CameraTestActivity.class, intent).setup().pause().resume().get();
        assertEquals(2, ((FrameLayout) delivery.findViewById(R.id.cameraPreview)).getChildCount());
        showBarcode(delivery, "VD100002");
        // For the delivery Type, a scan sets RESULT_OK with the code and finishes the scanner
        // instead of opening a screen.
        assertEquals(Activity.RESULT_OK, shadowOf(delivery).getResultCode());
        assertEquals("VD100002", shadowOf(delivery).getResultIntent().getStringExtra(Shipment.getExtraShipmentCode()));
        assertTrue(delivery.isFinishing());

        CameraTestActivity lookUp = scanner("TRA CỨU");
        showBarcode(lookUp, "VD100003");
        // For the look-up Type, a scan starts ShipmentActivity with the code and the tracking
        // Type.
        Intent opened = shadowOf(lookUp).getNextStartedActivity();
        assertEquals(ShipmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("VD100003", opened.getStringExtra(Shipment.getExtraShipmentCode()));
        assertEquals(Constants.EXTRA_SHIPMENT_TRACKING, opened.getStringExtra("Type"));
    }

    @Test
    public void flashButtonSwitchesTheTorch() {
        // The scanner only acts on the button when the device reports a flash, so the feature is
        // enabled before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraTestActivity scanner = scanner("TRA CỨU");
        Button flash = (Button) scanner.findViewById(R.id.btn_scan_flash);
        flash.performClick();
        // The label names the next action: once the torch is on, the button reads FLASH OFF.
        assertEquals("FLASH OFF", flash.getText().toString());
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        flash.performClick();
        assertEquals("FLASH ON", flash.getText().toString());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    /** The create screen with the customer of that name picked through the picker. */
    static ShipmentCreateActivity createFor(String cusName) {
        ShipmentCreateActivity create = Robolectric.buildActivity(ShipmentCreateActivity.class).setup().get();
        // The customer button starts the picker for a result. peek leaves that request queued, so
        // returnResult can take it afterwards.
        click(create, R.id.button_shipment_create_customer);
        Intent pick = shadowOf(create).peekNextStartedActivityForResult().intent;
        DialogListViewWithSearchBoxActivity picker = searchCustomers(pick, cusName);
        ((ListView) picker.findViewById(R.id.listView_dialog_listView_with_searchBox)).performItemClick(null, 0, 0);
        returnResult(create, picker);
        return create;
    }

    @Test
    public void newShipmentIsCreatedForThePickedCustomer() {
        // The create screen needs a stored user, so the test logs in first.
        login(USER, PASSWORD);
        ShipmentCreateActivity create = createFor("Vũ Quốc Huy");
        assertEquals("Vũ Quốc Huy", text(create, R.id.editText_shipment_create_name_from));
        type(create, R.id.editText_shipment_create_code, "VD200001");
        type(create, R.id.editText_shipment_create_name_to, "Trịnh Văn Nam");
        type(create, R.id.editText_shipment_create_weight, "1200");
        click(create, R.id.button_submit);
        assertEquals("Tạo vận đơn thành công!", ShadowToast.getTextOfLatestToast());
        // After a successful create the code field is cleared for the next shipment.
        assertEquals("", text(create, R.id.editText_shipment_create_code));

        // Viewing the new code on the shipment screen shows the server stored it with the picked
        // sender.
        ShipmentActivity shipment = showShipment(Constants.EXTRA_SHIPMENT_TRACKING, "VD200001");
        assertEquals("Vũ Quốc Huy", text(shipment, R.id.textView_shipment_name_from));
        assertEquals("Trịnh Văn Nam", text(shipment, R.id.textView_shipment_name_to));
    }

    @Test
    public void createRefusesAMissingCustomerAndAnExistingCode() {
        login(USER, PASSWORD);
        ShipmentCreateActivity create = Robolectric.buildActivity(ShipmentCreateActivity.class).setup().get();
        type(create, R.id.editText_shipment_create_code, "VD200002");
        // Submitting without a picked customer is refused before any server call.
        click(create, R.id.button_submit);
        assertEquals("Vui lòng chọn khách hàng!", ShadowToast.getTextOfLatestToast());

        create = createFor("Phạm Minh Đức");
        type(create, R.id.editText_shipment_create_code, "VD100001");
        click(create, R.id.button_submit);
        assertEquals("Mã vận đơn VD100001 đã tồn tại!", ShadowToast.getTextOfLatestToast());
        // On a refusal the entered code stays in the field so it can be corrected.
        assertEquals("VD100001", text(create, R.id.editText_shipment_create_code));
    }
}
