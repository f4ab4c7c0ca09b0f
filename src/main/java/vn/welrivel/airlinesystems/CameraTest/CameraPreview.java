/*
 * Shows the camera preview on a SurfaceView and sets it up again each time the surface changes.
 * The holder's callbacks set the order. surfaceCreated binds the holder as the preview display.
 * surfaceChanged then stops the preview, turns it to portrait, installs the frame callback,
 * restarts it and asks for one auto focus.
 */
package vn.welrivel.airlinesystems.CameraTest;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview in portrait, hands each preview frame to the scanner's callback and
 * starts auto focus once its surface is ready.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;
    private Camera.PreviewCallback previewCallback;
    private Camera.AutoFocusCallback autoFocusCallback;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCb, Camera.AutoFocusCallback autoFocusCb) {
        super(context);
        mCamera = camera;
        previewCallback = previewCb;
        autoFocusCallback = autoFocusCb;
        // Registering this object is what makes the three callbacks below run; nothing else in
        // this class starts the preview.
        getHolder().addCallback(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped first because surfaceChanged can run again after a resize, and
        // every setting below is applied again each time.
        mCamera.stopPreview();
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(previewCallback);
        mCamera.startPreview();
        mCamera.autoFocus(autoFocusCallback);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // CameraTestActivity releases the camera.
    }
}
