/*
 * Runs a portrait barcode scanner, and what it does with a scanned code depends on the "Type"
 * extra it was started with. initializeCamera opens the camera, places a CameraPreview with a
 * centred guide image on top, and wires up previewCb and autoFocusCB. releaseCamera undoes this on
 * pause or back, and because it nulls mCamera, onResume can rebuild everything. Each preview frame
 * goes to a ZBar ImageScanner; the first hit stops the preview, beeps, and then either returns the
 * code as the activity result or opens a lookup screen. While previewing is true, focus is
 * requested again about once a second.
 */
package vn.welrivel.airlinesystems.CameraTest;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import vn.welrivel.airlinesystems.R;
import vn.welrivel.airlinesystems.ShipmentActivity;
import vn.welrivel.airlinesystems.ShipmentDeliveryActivity;
import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.controllers.LayoutHelper;
import vn.welrivel.airlinesystems.models.tables.Shipment;

public class CameraTestActivity extends AppCompatActivity {
    private Camera mCamera;
    private CameraPreview mPreview;
    Button ibFlash, ibScan;
    ImageScanner scanner;
    private boolean isLightOn = false;
    /**
     * Set after a code is handled; the scan button restarts scanning only while this is true.
     */
    private boolean barcodeScanned = false;
    /**
     * Gates the autofocus loop: doAutoFocus asks for focus only while this is true, so clearing it
     * ends the loop.
     */
    private boolean previewing = true;

    private String type;

    private Handler autoFocusHandler;

    private Bitmap myImage;

    static {
        // Loaded in the static block so the native library is present when the class is first
        // used, before onCreate creates the ImageScanner.
        System.loadLibrary("iconv");
    }

    /**
     * type is read once here and later compared in previewCb with three literal strings. The
     * onResume that follows finds mCamera already set, so its initializeCamera call does nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        // Change orientation portrait
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Change action bar
        LayoutHelper.GetAndChangeActionBar(getSupportActionBar(), getLayoutInflater(),"Quét mã - Version: " + CMSUtils.getAppVersion(this));
        // Gán type
        type = this.getIntent().getStringExtra("Type");
        // Initialize Camera
        initializeCamera();
    }

    /**
     * Sets torch mode, restarts the preview, then shows the off icon and label. On a device
     * without a flash feature nothing changes; an exception is caught and shown as a toast, and
     * isLightOn keeps its old value.
     */
    public void turnOnFlashLight() {
        try {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Camera.Parameters p = mCamera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(p);
                mCamera.startPreview();
                ibFlash.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_flash_off_black_24dp, null), null, null, null);
                ibFlash.setText("FLASH OFF");
                isLightOn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getBaseContext(), "Exception throws in turning on flashlight.", Toast.LENGTH_SHORT).show();
        }
    }

    public void turnOffFlashLight() {
        try {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Camera.Parameters p = mCamera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(p);
                ibFlash.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_flash_on_black_24dp, null), null, null, null);
                ibFlash.setText("FLASH ON");
                isLightOn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getBaseContext(), "Exception throws in turning off flashlight.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initializeCamera();
    }

    /**
     * Does not call super; no result is set here, so a caller waiting for one receives
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        releaseCamera();
        finish();
    }

    /** Option menu click **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /** A safe way to get an instance of the Camera object. */
    public static Camera getCameraInstance() {
        // Any failure is swallowed and null is returned, so callers must allow for a null camera.
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    /** Initialize Camera **/
    private void initializeCamera() {
        // The null check means only the first call after creation, or after releaseCamera, builds
        // the camera, scanner, views and listeners.
        if (mCamera == null) {
            autoFocusHandler = new Handler();
            mCamera = getCameraInstance();
            previewing = true;

            /* Instance barcode scanner */
            scanner = new ImageScanner();
            // Symbol type 0 applies the setting to all symbologies; density 3 makes ZBar scan
            // every third pixel row and column, trading detail for speed.
            scanner.setConfig(0, Config.X_DENSITY, 3);
            scanner.setConfig(0, Config.Y_DENSITY, 3);

            mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
            FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);

            /* Convert dpi to pixel */
            float scale = preview.getResources().getDisplayMetrics().density;
            // Rounds 289 dp to pixels: at density 2.0, 289 * 2.0 + 0.5 = 578.5, which truncates to
            // 578 px.
            int pixel = (int) (289 * scale + 0.5f);

            /* Guides */
            myImage = BitmapFactory.decodeResource(getResources(), R.drawable.camer_guides);
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(myImage);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pixel, pixel);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);

            mPreview.setDrawingCacheEnabled(false);
            // A resume after a pause replaces the views that the last start added.
            preview.removeAllViews();
            // The preview goes in first so the guide draws on top of it.
            preview.addView(mPreview);
            preview.addView(imageView);

            ibFlash = (Button) findViewById(R.id.btn_scan_flash);
            ibFlash.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (isLightOn) // flash is on
                        turnOffFlashLight();
                    else turnOnFlashLight(); // flash is off
                }
            });
            ibScan = (Button) findViewById(R.id.btn_scan_focus);
            ibScan.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Re-arms scanning after a hit by undoing what previewCb did: the callback is
                    // set again, the preview restarts, previewing is reset, and one focus request
                    // restarts the focus loop.
                    if (barcodeScanned) {
                        barcodeScanned = false;
                        mCamera.setPreviewCallback(previewCb);
                        mCamera.startPreview();
                        previewing = true;
                        mCamera.autoFocus(autoFocusCB);
                    }
                }
            });
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Detached first so CameraPreview stops receiving surface events for this camera.
            mPreview.getHolder().removeCallback(mPreview);
            isLightOn = false;
            ibFlash.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_flash_on_black_24dp, null), null, null, null);
            ibFlash.setText("FLASH ON");
            previewing = false;
            // The callback is cleared before stopPreview and release so previewCb gets no frame
            // from a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** Auto Focus **/
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            // Each onAutoFocus posts this again, so a false previewing ends the chain.
            if (previewing) mCamera.autoFocus(autoFocusCB);
        }
    };

    PreviewCallback previewCb = new PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            Parameters parameters = camera.getParameters();
            Size size = parameters.getPreviewSize();
            // ZBar reads the bytes as one 8-bit grayscale plane of the preview width and height.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            // scanImage returns 0 when nothing is found; any other value takes the stop branch.
            int result = scanner.scanImage(barcode);

            if (result != 0) {
                previewing = false;
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                SymbolSet syms = scanner.getResults();
                // finish takes effect only after this callback returns, so with several symbols
                // every one beeps, the last setResult wins, and in lookup mode each symbol starts
                // a ShipmentActivity.
                for (Symbol sym : syms) {
                    try {
                        ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                        toneG.startTone(ToneGenerator.TONE_PROP_BEEP);
                        new Handler().postDelayed(toneG::release, 1000);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Cập nhật trạng thái giao hàng
                    if (type.equals("BÁO PHÁT") || type.equals("TẠO VẬN ĐƠN HỎA TỐC")) {
                        // Trả mã vận đơn về cho activity gọi
                        Intent intent = new Intent(CameraTestActivity.this, ShipmentDeliveryActivity.class);
                        // Returned through setResult, this intent reaches the caller's
                        // onActivityResult; it does not start ShipmentDeliveryActivity.
                        intent.putExtra(Shipment.getExtraShipmentCode(), sym.getData());
                        setResult(Activity.RESULT_OK, intent);

                        barcodeScanned = true;
                        // release camera
                        finish();
                    }
                    // Tra cứu vận đơn
                    else if (type.equals("TRA CỨU")) {
                        // For any type other than the three literals, only the beep happens and
                        // barcodeScanned stays false.
                        barcodeScanned = true;
                        Intent intent = new Intent(CameraTestActivity.this, ShipmentActivity.class);
                        intent.putExtra("Type", "ShipmentTracking");
                        intent.putExtra(Shipment.getExtraShipmentCode(), sym.getData());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    };

    // Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        // Ignores success and always schedules doAutoFocus one second later.
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

}
