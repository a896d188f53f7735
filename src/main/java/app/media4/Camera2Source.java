/*
 * Captures camera images through a CameraController bound to a PreviewManager's preview, and
 * raises each image as a frame from this source. The CameraListener built in the constructor
 * connects the two: it supplies frame rate, preview size and a camera id, and allocates three
 * plane buffers in createOutput. Its setOutputSurface wraps filled frames and calls raiseFrame. L
 * and M return a Promise at once, and startCapture or stopCapture settles it. The device lookups
 * turn controller ids into wd_2 devices.
 */
package app.media4;

import app.media2.CameraController;
import app.media2.CameraListener;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import lanvozo.D6_2;
import lanvozo.H3_2;
import lanvozo.He_2;
import lanvozo.I0_2;
import lanvozo.Je_2;
import lanvozo.M1_2;
import lanvozo.N1_2;
import lanvozo.Promise;
import lanvozo.Qe_2;
import lanvozo.Te_2;
import lanvozo.a7_2;
import lanvozo.wd_2;

public class Camera2Source extends I0_2 {

    private final Camera2Source self = this;
    private final PreviewManager preview;

    private final CameraController cameraController;

    public Camera2Source(PreviewManager preview, Je_2 cameraConfig) {
        super(Qe_2.m(), cameraConfig);

        // Java requires the super call first, so the check comes after it. A null preview would
        // otherwise fail later at preview.getPreview().
        if (preview == null)
            throw new RuntimeException("Preview cannot be null.");

        this.preview = preview;

        CameraListener cameraListener = new CameraListener() {

            @Override
            public void logInfo(String message) {
                D6_2.c(message);
            }

            @Override
            public void logError(String message, Exception exception) {
                D6_2.d(message, exception);
            }

            @Override
            public double getFrameRate() {
                return self.h0();
            }

            @Override
            public int getPreviewWidth() {
                return self.getTargetOutputHeight();
            }

            @Override
            public int getPreviewHeight() {
                return self.getTargetOutputWidth();
            }

            @Override
            public void setOutputSurface(CameraController.Frame frame) {

                // The casts assume each plane object is the M1_2 buffer made in createOutput.
                // Planes go in Y, U, V order, matching the order of the strides set below.
                He_2 yuvFrame = new He_2(
                        frame.getWidth(),
                        frame.getHeight(),
                        new M1_2[]{
                                (M1_2) frame.getYPlane(),
                                (M1_2) frame.getUPlane(),
                                (M1_2) frame.getVPlane()
                        }, Qe_2.m());

                yuvFrame.setStrides(
                        new int[]{frame.getYStride(),
                                frame.getUStride(),
                                frame.getVStride()});

                yuvFrame.setOrientation(frame.getOrientation());

                raiseFrame(new Te_2(yuvFrame));
            }

            @Override
            public void applyRequest(CaptureRequest.Builder builder) {
                self.getClass();
            }

            @Override
            public void onSessionReady(CameraCaptureSession session) {
                self.getClass();
            }

            @Override
            public void logFailure(String message, Exception exception) {
                D6_2.b(message, exception);
            }

            @Override
            public String readCameraId() throws Exception {

                // Picks a camera in fixed priority: the device from N, then front, then default,
                // then external, and returns the a() id of the first non-null one. Example: with N
                // null and no front camera, the default camera wins even if an external one
                // exists.
                wd_2 device = self.N();

                if (device == null)
                    device = self.getFrontDevice();

                if (device == null)
                    device = self.getDefaultDevice();

                if (device == null)
                    device = self.getExternalDevice();

                // Capture fails with this exception only when all four lookups give null.
                if (device == null)
                    throw new Exception("Device has no available cameras.");

                return device.a();
            }

            @Override
            public CameraController.Frame createOutput(int yBytesRequired, int uBytesRequired, int vBytesRequired) {

                // Each plane gets its own buffer of the requested byte count. The Frame receives
                // m() and p() of each buffer. The Planes object keeps the buffers themselves, so
                // release can call i() on all three.
                final M1_2 yBuffer =
                        N1_2.k().c(yBytesRequired);
                final M1_2 uBuffer =
                        N1_2.k().c(uBytesRequired);
                final M1_2 vBuffer =
                        N1_2.k().c(vBytesRequired);

                return new CameraController.Frame(
                        yBuffer.m(),
                        yBuffer.p(),
                        uBuffer.m(),
                        uBuffer.p(),
                        vBuffer.m(),
                        vBuffer.p(),
                        new CameraController.Planes() {

                            @Override
                            public Object getY() {
                                return yBuffer;
                            }

                            @Override
                            public Object getU() {
                                return uBuffer;
                            }

                            @Override
                            public Object getV() {
                                return vBuffer;
                            }

                            @Override
                            public void release() {
                                yBuffer.i();
                                uBuffer.i();
                                vBuffer.i();
                            }
                        }
                );
            }
        };

        cameraController = new CameraController(preview.getPreview(), cameraListener);
    }

    /**
     * Resolves with null after startCamera returns, or rejects with its exception; stopCapture
     * mirrors this for stopCamera.
     */
    private void startCapture(Promise promise) {
        try {
            cameraController.startCamera();
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    private void stopCapture(Promise promise) {
        try {
            cameraController.stopCamera();
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @Override
    protected H3_2<Object> L() {

        Promise promise = new Promise();

        final Camera2Source self = this;

        // The promise is returned before startCapture has run, so callers learn the result from
        // the promise.
        a7_2.b(() -> self.startCapture(promise));

        return promise;
    }

    @Override
    protected H3_2<Object> M() {

        Promise promise = new Promise();

        final Camera2Source self = this;

        a7_2.b(() -> self.stopCapture(promise));

        return promise;
    }

    @Override
    public String getLabel() {
        return "Android Camera2 Source";
    }

    /**
     * An empty id from the controller gives null; any other id becomes a device labelled by the
     * controller. getExternalDevice and getFrontDevice follow the same rule.
     */
    public wd_2 getDefaultDevice() {

        String deviceId = cameraController.findDefaultDeviceId();
        if (!deviceId.equals(""))
            return createDevice(deviceId);
        return null;
    }

    public wd_2 getExternalDevice() {

        String deviceId = cameraController.findExternalDeviceId();
        if (!deviceId.equals(""))
            return createDevice(deviceId);
        return null;
    }


    public wd_2 getFrontDevice() {

        String deviceId = cameraController.findFrontDeviceId();
        if (!deviceId.equals(""))
            return createDevice(deviceId);
        return null;
    }

    private wd_2 createDevice(String deviceId) {

        String deviceLabel = cameraController.getDeviceLabel(deviceId);

        return new wd_2(deviceId, deviceLabel);
    }
}
