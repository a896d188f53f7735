/*
 * Connects CameraController to the h2_2 base class. The controller takes plane buffers from
 * allocateFrame and hands them back to onFrame, which wraps them in a yt frame and raises it
 * through raiseFrame. J and K start and stop the camera in a task given to we_2.a and return a
 * result that gets H(null) on success or a(e) on failure. The format getters turn a camera id from
 * the controller into an mr_2, or return null when the id is empty.
 */
package app.camera2;

import android.graphics.Matrix;

import fm.lanvozo.au;
import fm.lanvozo.f8_2;
import fm.lanvozo.h2_2;
import fm.lanvozo.hu;
import fm.lanvozo.k4_2;
import fm.lanvozo.ku;
import fm.lanvozo.l4_2;
import fm.lanvozo.mi_2;
import fm.lanvozo.mr_2;
import fm.lanvozo.we_2;
import fm.lanvozo.yt;

import app.support2.CameraController;
import app.support2.CameraController.FrameData;
import app.support2.FrameHandler;

public class Camera2Source extends h2_2 {
    public final CameraController camera;
    public final CameraPreview preview;
    /**
     * Lets the anonymous FrameHandler reach the source, where a bare this would mean the handler.
     */
    public final Camera2Source self = this;
    
    public Camera2Source(CameraPreview preview, au config) {
        super(hu.m(), config);
        if (preview == null)
            throw new RuntimeException("Preview cannot be null.");
        this.preview = preview;
        
        // The handler is built first because CameraController takes it in its constructor.
        FrameHandler frameHandler = createFrameListener();
        this.camera = new CameraController(preview.getPreview(), frameHandler);
    }
    
    /**
     * Any exception from start goes to the result through a rather than escaping the task.
     */
    private void startCapture(mi_2 result) {
        try {
            self.camera.start();
            result.H(null);
        } catch (Exception e) {
            result.a(e);
        }
    }
    private void stopCapture(mi_2 result) {
        try {
            self.camera.stop();
            result.H(null);
        } catch (Exception e) {
            result.a(e);
        }
    }
    
    @Override
    public f8_2<Object> J() {
        // The task and the caller get the same result object, so the caller sees whatever
        // startCapture sets on it.
        mi_2 result = new mi_2();
        we_2.a(() -> startCapture(result));
        return result;
    }
    @Override
    public f8_2<Object> K() {
        mi_2 result = new mi_2();
        we_2.a(() -> stopCapture(result));
        return result;
    }

    public final Matrix transform = new Matrix();
    
    @Override
    public String getLabel() {
        return "Android Camera2 Source";
    }
    
    public final mr_2 createFormat(String cameraId) {
        String name = camera.getCameraName(cameraId);
        mr_2 format = new mr_2(cameraId, name);
        return format;
    }

    public final FrameHandler createFrameListener() {
        return new FrameHandler() {
            // Takes one buffer per plane, sized by its argument, and passes each buffer's l() and
            // o() to the controller. It keeps the buffers in a PlaneHolder so onFrame gets back
            // the same objects.
            @Override
            public final FrameData allocateFrame(int planeSize0, int planeSize1, int planeSize2) {
                k4_2 buffer0 = l4_2.k().c(planeSize0);
                k4_2 buffer1 = l4_2.k().c(planeSize1);
                k4_2 buffer2 = l4_2.k().c(planeSize2);
                return new FrameData(
                    buffer0.l(),
                    buffer0.o(),
                    buffer1.l(),
                    buffer1.o(),
                    buffer2.l(),
                    buffer2.o(),
                    new PlaneHolder(
                        buffer0,
                        buffer1,
                        buffer2
                    )
                );
            }
            // Expects extras to be the PlaneHolder from allocateFrame, and any other type throws
            // ClassCastException at the cast.
            @Override
            public final void onFrame(FrameData frameData) {
                int width = frameData.width;
                int height = frameData.height;
                k4_2 plane0 = ((PlaneHolder)frameData.extras).plane0;
                k4_2 plane1 = ((PlaneHolder)frameData.extras).plane1;
                k4_2 plane2 = ((PlaneHolder)frameData.extras).plane2;
                // Buffer order 0 to 2 matches the stride array below, so each plane keeps its own
                // stride.
                k4_2[] buffers = new k4_2[] {
                    plane0,
                    plane1,
                    plane2
                };
                hu frameAllocator = hu.m();
                yt frame = new yt(width, height, buffers, frameAllocator);
                frame.setStrides(new int[] {frameData.stride0, frameData.stride1, frameData.stride2});
                frame.setOrientation(frameData.orientation);

                notifyFrameFromCallback(self, new ku(frame));
            }
        };
    }
    
    /**
     * An empty id from the controller yields null, and the front and back getters follow the same
     * rule.
     */
    public mr_2 getDefaultFormat() {
        String cameraId = camera.getDefaultCameraId();
        if (!cameraId.equals(""))
            return createFormat(cameraId);
        return null;
	}
    public mr_2 getFrontFormat() {
        String cameraId = camera.getFrontCameraId();
        if (!cameraId.equals(""))
            return createFormat(cameraId);
        return null;
	}
    public mr_2 getBackFormat() {
        String cameraId = camera.getBackCameraId();
        if (!cameraId.equals(""))
            return createFormat(cameraId);
        return null;
	}
    
    /**
     * Stores the reference itself, so caller and controller share one options object.
     */
    public void setBlurOptions(BlurOptions options) {
        camera.blurOptions = options;
    }
    
    public static void notifyFrameFor(Camera2Source source, ku frame) {
        source.raiseFrame(frame);
    }
    
    public static void notifyFrameFromCallback(Camera2Source source, ku frame) {
        source.raiseFrame(frame);
    }
}
