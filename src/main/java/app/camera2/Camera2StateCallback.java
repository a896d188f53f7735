/*
 * Handles camera device lifecycle events for one CameraSession: opening stores the device,
 * notifies the controller and attaches the session's resources, while a disconnect or error shuts
 * those resources down.
 */
package app.camera2;

import android.hardware.camera2.CameraDevice;

import lanvozo.Log;

public final class Camera2StateCallback extends CameraDevice.StateCallback {

    public final CameraSession session;

    public Camera2StateCallback(CameraSession session) {
        this.session = session;
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        // Only events from the device that onOpened stored are handled, so a stale device cannot
        // shut down the current session.
        if (!cameraDevice.equals(this.session.cameraDevice)) return;

        try {
            this.session.resources.shutdown();
        } catch (Exception e) {
            Log.error("Error during Camera 2 shutdown:", e);
        }

        Log.info("Camera 2 device disconnected.");
    }
    @Override
    public final void onError(CameraDevice cameraDevice, int error) {
        if (!cameraDevice.equals(this.session.cameraDevice)) return;

        try {
            this.session.resources.shutdown();
        } catch (Exception e) {
            Log.error("Error during Camera 2 shutdown:", e);
        } finally {
            Log.info("Camera 2 device reported error :" + error);
        }
    }
    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        // This is stored first so that the equality checks in onDisconnected and onError recognise
        // this device.
        this.session.cameraDevice = cameraDevice;

        this.session.controller.onCameraOpened();
        this.session.controller.attach(this.session.resources);
    }
}
