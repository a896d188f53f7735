/*
 * Replaces or blurs the background of camera frames. processFrame optionally runs face detection
 * on the input image, then segmentation, and renderFrame composites the result, draws it onto the
 * preview TextureView and hands a packed YUV copy to FrameDispatcher. The detector and segmenter
 * report back on executorService, and their callbacks resolve promises whose values the calling
 * thread returns, so renderFrame runs on a pool thread. The bitmaps, canvas, RenderScript objects,
 * matrix and faceRect are fields reused from frame to frame and sized on first use. isRaising is
 * set while renderFrame draws, and release polls it before freeing everything.
 */
package segmentation;

import facedetection.FaceBox;
import facedetection.FaceDetectorOptions;
import facedetection.FaceDetectors;
import facedetection.FaceDetector;

import tasks.AsyncResult;
import tasks.TaskUtils;

import selfiesegmentation.Segmenter;
import selfiesegmentation.SegmenterFactory;
import selfiesegmentation.SegmentationMask;

import segmenteroptions.SegmenterOptions;

import camera.FrameDispatcher;
import camera.FrameDispatcher.CameraLogSink;
import camera.SegmentationConfig;
import camera.SegmentationMode;

import static camera.LogLevel.debug;
import static camera.LogLevel.error;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.Image;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.util.Log;
import android.view.TextureView;

import app.camera2.PreviewHost;

import com.frozenmountain.liveswitchblur.YuvConvertor;

import lanvozo.He_2;
import lanvozo.M1_2;
import lanvozo.Promise;
import lanvozo.Qe_2;
import lanvozo.Te_2;

import media.image.ImageFrame;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SegmentationSource {
    private static final String TAG = "NC2SegmentationSource";

    /**
     * RenderScript buffers. yuvInAllocation takes the NV21 bytes, and rgbaOutAllocation receives
     * the converted frame and is backed by originalBitmap. The two blur allocations wrap the
     * half-size blurInBitmap and blurOutBitmap.
     */
    public Allocation yuvInAllocation;
    public Allocation rgbaOutAllocation;
    public Allocation blurOutAllocation;
    public Allocation rgbaInBlurAllocation;
    /**
     * Shared scratch transform, reset and rebuilt for the mask, blur, background and preview draws
     * within one renderFrame call.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Composite target that canvas draws into. It is recreated only when the frame size changes,
     * so each frame is drawn over what the previous one left.
     */
    public Bitmap baseBitmap;
    public Bitmap originalBitmap;
    public Bitmap maskBitmap;
    public Bitmap blurInBitmap;
    public Bitmap blurOutBitmap;
    public Canvas canvas;
    /**
     * Null until the first renderFrame; its null test decides whether the whole RenderScript
     * pipeline is built.
     */
    public RenderScript renderScript = null;
    public ScriptIntrinsicYuvToRGB yuvToRgbScript;
    public ScriptIntrinsicResize resizeScript;
    public ScriptIntrinsicBlur blurScript;
    /**
     * Reused per-frame buffers for reading baseBitmap and packing YUV. They start empty so the
     * first frame allocates them, and they are replaced only when width*height changes.
     */
    public int[] argbPixels = new int[0];
    public byte[] yuvBytes = new byte[0];
    /**
     * Runs the detector and segmenter completion callbacks, including the rendering started from
     * handleSegmentation, with one thread per available processor.
     */
    public ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    /**
     * True while renderFrame is drawing; renderFrame and release poll it every 10 ms before
     * touching the shared bitmaps and scripts.
     */
    public volatile boolean isRaising = false;
    /**
     * Consecutive-miss counter for face detection, compared with config.maxFailures in
     * processFrame.
     */
    public int failureCount = 0;
    /**
     * Last accepted face box, scaled to output image coordinates. It is kept when later frames
     * find no face, and renderFrame uses it to cut the face hole.
     */
    public Rect faceRect = null;

    /**
     * Built with the raw-size mask option; renderFrame reads the mask's own width and height and
     * scales it to the frame.
     */
    public Segmenter segmenter = SegmenterFactory.create(
            new SegmenterOptions.Builder()
                    .setDetectorMode(1)
                    .enableRawSizeMask()
                    .build()
    );

    /**
     * Its results only feed processFrame's face gate and faceRect; release closes it.
     */
    public FaceDetector faceDetector = FaceDetectors.create(
            new FaceDetectorOptions.Builder()
                    .setAccuracyMode(1)
                    .setTrackingMode(1)
                    .setContourMode(1)
                    .setLandmarkMode(1)
                    .build()
    );

    /**
     * Returns true once a frame has been rendered, including the fallback render without a mask.
     * Returns false when config.enabled is false, when detection or segmentation fails, or when an
     * exception is thrown. The mask is computed from input, while every later step reads size and
     * pixels from output.
     */
    public final boolean processFrame(Image input, Image output, final int rotation, final Context activity, final SegmentationConfig config, final PreviewHost previewHost) {
        long then = System.currentTimeMillis();
        try {
            if (config.enabled) {
                // Detection and segmentation both run on this frame, built from input and
                // rotation.
                ImageFrame inputFrame = ImageFrame.create(input, rotation);
                if (config.faceDetection) {
                    // The result comes from the detector callback; a null result is reported and
                    // the frame is dropped without rendering.
                    DetectionResult faceResult = detectFace(inputFrame, config, then);
                    if (faceResult == null) {
                        if(config.errorListener != null) {
                            config.errorListener.onError("Face detection failed");
                        }
                        return false;
                    }

                    if (faceResult.faceFound) {
                        // Maps the box from input to output coordinates by dividing by the
                        // input/output size ratio. For example, input 1280x720 and output 640x360
                        // give ratios of 2, so a left edge at 400 becomes 200.
                        float widthRatio = (float) input.getWidth() / output.getWidth();
                        float heightRatio = (float) input.getHeight() / output.getHeight();
                        faceRect = new Rect(
                            (int)(faceResult.faceRect.left / widthRatio),
                            (int)(faceResult.faceRect.top / heightRatio),
                            (int)(faceResult.faceRect.right / widthRatio),
                            (int)(faceResult.faceRect.bottom / heightRatio)
                        );
                    }

                    // Segmentation still runs on up to maxFailures consecutive misses: a hit
                    // lowers the count by 2 (not below 0) and a miss raises it by 1. With
                    // maxFailures 3, misses at counts 0, 1 and 2 still segment. The next miss, at
                    // 3, takes the else branch, which leaves the count at 3 until a face returns.
                    if (faceResult.faceFound || failureCount < config.maxFailures) {
                        failureCount = faceResult.faceFound ? Math.max(0, failureCount - 2) : failureCount + 1;
                        // Timing restarts here, so the segmentation logs exclude the detection
                        // time.
                        if (!segmentFrame(output, inputFrame, rotation, activity, config, previewHost, System.currentTimeMillis())) {
                            if (config.errorListener != null) {
                                config.errorListener.onError("Segmentation failed");
                            }
                            return false;
                        }
                    } else {
                        if (config.errorListener != null) {
                            config.errorListener.onError(faceResult.message);
                        }
                        // Renders with a null mask, which takes the white-fill path, and still
                        // counts as success.
                        renderFrame(output, null, rotation, activity, config, previewHost);
                    }
                    return true;
                }

                // Without face detection, the timing base is the start of processFrame.
                boolean segmentResult = segmentFrame(output, inputFrame, rotation, activity, config, previewHost, then);
                if (!segmentResult) {
                    if(config.errorListener != null) {
                        config.errorListener.onError("Segmentation failed");
                    }
                    Log.e(TAG, "Segmentation Failed? - false will be returned");
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            // Any exception from frame setup, detection or segmentation lands here, and the frame
            // yields false.
            Log.e(TAG, "Segmentation Failed", e);
            if (config.isLogging(error)) {
                Log.e(TAG, "Segmentation Failed", e);
            }
        }

        return false;
    }

    /**
     * Outcome of one face detection: either a single accepted box with faceFound set, or a message
     * that processFrame forwards to the errorListener.
     */
    public final class DetectionResult {
        public boolean faceFound;
        public Rect faceRect;
        public String message;

        public DetectionResult(final String message) {
            faceFound = false;
            faceRect = null;
            this.message = message;
        }

        public DetectionResult(final Rect faceRect) {
            faceFound = true;
            this.faceRect = faceRect;
            this.message = null;
        }
    }

    /**
     * Starts detection on the given frame and returns the value that handleFaceDetection resolves
     * into the promise on an executorService thread.
     */
    public final DetectionResult detectFace(ImageFrame input, final SegmentationConfig config, long then) {
        Promise<DetectionResult> promise = new Promise<>();
        faceDetector.detect(input).onComplete(executorService, task -> handleFaceDetection(config, then, promise, input, task));

        return promise.getResult();
    }

    /**
     * Accepts exactly one face whose box covers at least minFaceSizePercent of the frame's width
     * or of its height; either dimension alone is enough. For example, with 20 percent and a
     * 720-pixel-wide frame, a 150-wide box gives 0.208 and passes even if it is short. Each branch
     * resolves the promise, so the caller gets a result.
     */
    private void handleFaceDetection(final SegmentationConfig config, final long then, final Promise<DetectionResult> promise, final ImageFrame inputFrame, final AsyncResult<List<FaceBox>> task) {
            long now2 = System.currentTimeMillis();
            if (config.isLogging(debug)) {
                Log.d(TAG, "TIME -fai-" + (now2 - then));
            }

            if (task.isSuccess()) {
                List<FaceBox> faces = task.getResult();
                // Null and empty lists are treated alike.
                if (faces == null || faces.isEmpty()) {
                    promise.resolve(new DetectionResult("No Faces Found"));
                    return;
                }
                if (faces.size() > 1) {
                    promise.resolve(new DetectionResult("Multiple Faces Found"));
                    return;
                }

                Rect box = faces.get(0).bounds();
                float widthRatio = (float) box.width() / inputFrame.getWidth();
                float heightRatio = (float) box.height() / inputFrame.getHeight();

                if (widthRatio >= (config.minFaceSizePercent / 100.0f)
                    || heightRatio >= (config.minFaceSizePercent / 100.0f)) {
                    promise.resolve(new DetectionResult(box));
                } else {
                    promise.resolve(new DetectionResult("Face Not Large Enough"));
                }
            } else {
                // A failed task becomes an ordinary not-found result with its own message rather
                // than a null.
                if (config.isLogging(error)) {
                    Log.e(TAG, "Failed to gather faces", task.getError());
                }
                promise.resolve(new DetectionResult("Face Detection Failure"));
            }
    }

    /**
     * Segments inputFrame and returns the Boolean that handleSegmentation resolves; input here is
     * the image that renderFrame reads and draws over. If getResult yields null, unboxing to
     * boolean throws, and processFrame's catch returns false.
     */
    public final boolean segmentFrame(Image input, ImageFrame inputFrame, final int rotation, final Context activity, final SegmentationConfig config, final PreviewHost previewHost, long then) {
        Promise<Boolean> promise = new Promise<>();
        TaskUtils.retain(segmenter.segment(inputFrame).onComplete(executorService, task -> handleSegmentation(then, config, input, rotation, activity, previewHost, promise, task)));

        return promise.getResult();
    }

    /**
     * Runs on an executorService thread and does the whole render there, so rendering exceptions
     * become a false result instead of reaching processFrame.
     */
    private void handleSegmentation(final long then, final SegmentationConfig config, final Image input, final int rotation, final Context activity, final PreviewHost previewHost, final Promise<Boolean> promise, final AsyncResult<SegmentationMask> task) {
        long now2 = System.currentTimeMillis();
        if (config.isLogging(debug)) {
            Log.d(TAG, "TIME -ai-" + (now2 - then));
        }

        if (task.isSuccess()) {
            try {
                renderFrame(input, task.getResult(), rotation, activity, config, previewHost);
                // Resolved only after renderFrame returns, so the caller's result covers drawing,
                // preview and dispatch.
                promise.resolve(true);
            } catch (Exception e) {
                promise.resolve(false);
                if (config.isLogging(error))
                    Log.e(TAG, "Failed to handle frame", e);
            } finally {
                // Logs the total time since then, for success and failure alike.
                long now3 = System.currentTimeMillis();
                if (config.isLogging(debug)) {
                    Log.d(TAG, "TIME -- " + (now3 - then));
                }
            }
        } else {
            if (config.isLogging(error))
                Log.e(TAG, "Failed to gather Segmentation", task.getError());
            promise.resolve(false);
        }
    }

    /**
     * Waits for any render to finish, then closes the detector and segmenter and calls shutdown on
     * the executor, which does not wait for queued callbacks. It then recycles bitmaps and
     * destroys the RenderScript objects. Each resource sits in its own try, so one failure is
     * logged without skipping the rest, and each released field is nulled so a second call passes
     * over it.
     */
    public final void release() {
        try {
            // An interrupt ends the wait early and is logged, and release carries on.
            while (isRaising) {
                Thread.sleep(10);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to wait for isRaising", e);
        }

        try {
            if (segmenter != null) {
                segmenter.close();
                segmenter = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to close segmenter", e);
        }

        try {
            if (faceDetector != null) {
                faceDetector.close();
                faceDetector = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to close faceDetector", e);
        }

        try {
            if (executorService != null) {
                if (!executorService.isShutdown())
                    executorService.shutdown();
                executorService = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to close executorService", e);
        }

        try {
            if (baseBitmap != null) {
                if (!baseBitmap.isRecycled())
                    baseBitmap.recycle();
                baseBitmap = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to recycle Bitmap base", e);
        }

        try {
            if (blurOutBitmap != null) {
                if (!blurOutBitmap.isRecycled())
                    blurOutBitmap.recycle();
                blurOutBitmap = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to recycle Bitmap blurOutImage", e);
        }

        try {
            if (blurInBitmap != null) {
                if (!blurInBitmap.isRecycled())
                    blurInBitmap.recycle();
                blurInBitmap = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to recycle Bitmap blurInImage", e);
        }

        try {
            if (originalBitmap != null) {
                if (!originalBitmap.isRecycled())
                    originalBitmap.recycle();
                originalBitmap = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to recycle Bitmap originalImage", e);
        }

        try {
            if (canvas != null) {
                canvas = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to clear Canvas", e);
        }

        try {
            if (blurScript != null) {
                blurScript.destroy();
                blurScript = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to destroy Intrinsic blur", e);
        }

        try {
            if (resizeScript != null) {
                resizeScript.destroy();
                resizeScript = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to destroy Intrinsic resize", e);
        }

        try {
            if (yuvToRgbScript != null) {
                yuvToRgbScript.destroy();
                yuvToRgbScript = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to destroy Intrinsic yuvToRgb", e);
        }

        try {
            if (renderScript != null) {
                renderScript.destroy();
                renderScript = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to destroy Renderscript", e);
        }

        try {
            if (blurOutAllocation != null) {
                blurOutAllocation.destroy();
                blurOutAllocation = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to destroy Allocation blurOut", e);
        }

        try {
            if (rgbaInBlurAllocation != null) {
                rgbaInBlurAllocation.destroy();
                rgbaInBlurAllocation = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to destroy Allocation rgbaInBlur", e);
        }

        try {
            if (rgbaOutAllocation != null) {
                rgbaOutAllocation.destroy();
                rgbaOutAllocation = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to destroy Allocation rgbaOut", e);
        }

        try {
            if (yuvInAllocation != null) {
                yuvInAllocation.destroy();
                yuvInAllocation = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to destroy Allocation yuvIn", e);
        }
    }

    /**
     * Composites one frame on canvas: the mask's alpha marks a region, the background (the blurred
     * frame or config.backgroundBitmap) is kept there with SRC_IN, and the camera frame fills the
     * rest with DST_ATOP. The result is then drawn mirrored to the TextureView and packed as
     * planar YUV for FrameDispatcher. A null segmentation skips the mask and face hole.
     */
    public final void renderFrame(Image input, SegmentationMask segmentation, final int rotation, final Context activity, final SegmentationConfig config, final PreviewHost previewHost) throws InterruptedException {
        long now = System.currentTimeMillis();
        long then = System.currentTimeMillis();

        // Polls every 10 ms until no other render is in progress. The flag is cleared in finally,
        // so an exception does not block later frames or release.
        while (isRaising) {
            Thread.sleep(10);
        }

        isRaising = true;
        try {

        int width = input.getWidth();
        int height = input.getHeight();

        // Rebuilt only on a size change; the white fill happens once per new bitmap, not once per
        // frame.
        if (baseBitmap == null || baseBitmap.getHeight() != height || baseBitmap.getWidth() != width) {
            baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(baseBitmap);
            canvas.drawColor(Color.WHITE);
        }

        // Timing logs run only at debug level, and each one moves then forward so the next entry
        // measures its own step.
        if (config.isLogging(debug)) {
            then = System.currentTimeMillis();
            Log.d(TAG, "TIME -Resizing- " + (then - now));
        }

        // Built once, from the first frame's width and height; later frames of another size get a
        // new baseBitmap but keep these allocations. yuvInAllocation holds width*height*3/2 bytes,
        // so 640x480 gives 307200 luma plus 153600 chroma bytes.
        if (renderScript == null) {
            renderScript = RenderScript.create(activity);
            yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
            yuvInAllocation = Allocation.createSized(renderScript, Element.U8(renderScript), width * height * 3 / 2);
            originalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            rgbaOutAllocation = Allocation.createFromBitmap(renderScript, originalBitmap);
            yuvToRgbScript.setInput(yuvInAllocation);

            // Blur works at half resolution, so 640x480 gives 320x240; the result is scaled back
            // by 2 when drawn.
            int blurWidth = Math.round(width * 0.5f);
            int blurHeight = Math.round(height * 0.5f);

            blurInBitmap = Bitmap.createBitmap(blurWidth, blurHeight, Bitmap.Config.ARGB_8888);
            blurOutBitmap = Bitmap.createBitmap(blurWidth, blurHeight, Bitmap.Config.ARGB_8888);

            // The resize reads the full-size RGBA frame and writes to whatever allocation
            // forEach_bicubic is given, here the half-size blurOutAllocation.
            resizeScript = ScriptIntrinsicResize.create(renderScript);
            resizeScript.setInput(rgbaOutAllocation);
            rgbaInBlurAllocation = Allocation.createFromBitmap(renderScript, blurInBitmap);
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blurOutAllocation = Allocation.createFromBitmap(renderScript, blurOutBitmap);
            blurScript.setInput(rgbaInBlurAllocation);
        }

        if (config.isLogging(debug)) {
            now = System.currentTimeMillis();
            Log.d(TAG, "TIME -preparing- " + (now - then));
            then = now;
        }

        byte[] pixels;
        try {
            // Its bytes feed the same conversion as the fallback below.
            pixels = YuvConvertor.a(input);
            if (config.isLogging(debug)) {
                now = System.currentTimeMillis();
                Log.d(TAG, "TIME -toNv21- " + (now - then));
                then = now;
            }
        } catch (Exception ne) {
            if (config.isLogging(error)) {
                Log.e(TAG, "Failed to convert to RGB Natively", ne);
            }

            // Fall back to copying the image planes in Java

            Image.Plane[] planes = input.getPlanes();
            // The fallback builds NV21: the full Y plane, then chroma interleaved V, U, V, U. The
            // size is width*height plus two quarter planes, so 4x2 gives 8 + 2*2 = 12.
            pixels = new byte[width * height + (2 * (width * height / 4))];
            ByteBuffer uBuffer = planes[1].getBuffer();
            ByteBuffer vBuffer = planes[2].getBuffer();

            // Tests whether the V and U buffers are one interleaved block shifted by a byte:
            // dropping V's first byte and U's last byte must leave equal contents of
            // width*height/2 - 2 bytes. Position and limit are restored right after, so the copies
            // below see the full buffers.
            int vBufferPosition = vBuffer.position();
            int uBufferLimit = uBuffer.limit();
            vBuffer.position(vBufferPosition + 1);
            uBuffer.limit(uBufferLimit - 1);
            int vPlaneWidth = vBuffer.remaining();
            boolean vuPlanesOverlap = vPlaneWidth == width * height * 2 / 4 - 2 && vBuffer.compareTo(uBuffer) == 0;
            vBuffer.position(vBufferPosition);
            uBuffer.limit(uBufferLimit);
            // In the overlapping case, copy Y, then the first V byte, then the whole U buffer,
            // whose bytes already alternate U, V. For 4x2, V0 lands at 8 and U0 V1 U1 at 9 to 11.
            if (vuPlanesOverlap) {
                planes[0].getBuffer().get(pixels, 0, width * height);
                uBuffer = planes[1].getBuffer();
                vBuffer = planes[2].getBuffer();
                vBuffer.get(pixels, width * height, 1);
                uBuffer.get(pixels, width * height + 1, width * height * 2 / 4 - 1);
            } else {
                // These arguments ask for the same layout: Y from 0 with step 1, V from
                // width*height and U one byte later, each with step 2.
                YuvPlanes.copyPlane(planes[0], width, height, pixels, 0, 1);
                YuvPlanes.copyPlane(planes[1], width, height, pixels, width * height + 1, 2);
                YuvPlanes.copyPlane(planes[2], width, height, pixels, width * height, 2);
            }

            if (config.isLogging(debug)) {
                now = System.currentTimeMillis();
                Log.d(TAG, "TIME -toNv21 fb- " + (now - then));
                then = now;
            }
        }

        // Converts NV21 to RGBA and copies it into originalBitmap, which supplies the foreground
        // and the blur source.
        yuvInAllocation.copyFrom(pixels);
        yuvToRgbScript.forEach(rgbaOutAllocation);
        rgbaOutAllocation.copyTo(originalBitmap);

        if (config.isLogging(debug)) {
            now = System.currentTimeMillis();
            Log.d(TAG, "TIME -toRGB- " + (now - then));
            then = now;
        }

        // Starts in SRC mode, so without a face hole the mask bitmap replaces the canvas pixels,
        // alpha included, instead of blending over the last frame.
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        // True for 90 and 270; used later to scale the rotated background.
        boolean rotate = rotation % 180 == 90;
        if (segmentation == null){
            matrix.reset();
            canvas.drawColor(Color.WHITE);
        } else {
            // The mask arrives at raw size; maskPixels gets one ARGB int per mask pixel.
            ByteBuffer maskData = segmentation.buffer();
            int maskWidth = segmentation.width();
            int maskHeight = segmentation.height();
            int maskColor = YuvConvertor.a;
            int[] maskPixels = new int[maskWidth * maskHeight];

            // A failed conversion nulls the array, so the previous mask bitmap is reused for this
            // frame.
            if (!YuvConvertor.maskToColors(
                    maskWidth, maskHeight,
                    true,
                    maskData,
                    maskPixels)) {
                maskPixels = null;
            }

            if (config.isLogging(debug)) {
                now = System.currentTimeMillis();
                Log.d(TAG, "TIME -mask alpha- " + (now - then));
                then = now;
            }

            // Created once from the first mask. setPixels needs every later mask to have the same
            // dimensions; a mask that failed to convert leaves the last one in place.
            if (maskBitmap == null) {
                maskBitmap = Bitmap.createBitmap(segmentation.width(), segmentation.height(), Bitmap.Config.ARGB_8888);
            }
            if (maskPixels != null) maskBitmap.setPixels(maskPixels, 0, segmentation.width(), 0, 0, segmentation.width(), segmentation.height());

            if (config.isLogging(debug)) {
                now = System.currentTimeMillis();
                Log.d(TAG, "TIME -mask bitmap- " + (now - then));
                then = now;
            }

            float imageWidth = maskBitmap.getWidth();
            float imageHeight = maskBitmap.getHeight();
            float canvasWidth = width;
            float canvasHeight = height;
            // Rotates the mask about its centre by the opposite of rotation, then scales it to the
            // frame. When the frame's aspect equals the mask's swapped aspect, width and height
            // swap in the scale: a 144x256 mask on a 1280x720 frame gives 1280/256 = 5 and 720/144
            // = 5. The aspect ratios are compared as exact floats.
            matrix.reset();
            matrix.postRotate(-rotation, imageWidth / 2.0F, imageHeight / 2.0F);

            if (canvasWidth / canvasHeight == imageHeight / imageWidth) {
                matrix.postScale(canvasWidth / imageHeight, canvasHeight / imageWidth);
            } else if (canvasWidth != imageWidth || canvasHeight != imageHeight) {
                matrix.postScale(canvasWidth / imageWidth, canvasHeight / imageHeight);
            }

            if (config.isLogging(debug)) {
                now = System.currentTimeMillis();
                Log.d(TAG, "TIME -mask matrix- " + (now - then));
                then = now;
            }

            // Cuts a hole around the face before the mask is drawn; faceRect may come from an
            // earlier frame.
            if (config.faceMaskEnabled && faceRect != null) {
                int oldColor = paint.getColor();

                // When drawing the hole, use transparency
                paint.setColor(Color.BLACK);

                // Margins are percentages of the face size, so a 200-wide face at left 100 with a
                // left margin of 10 gets its left edge at 100 - 20 = 80.
                RectF hole = new RectF(
                        faceRect.left - (config.faceMaskMargins.left * faceRect.width() / 100.0F),
                        faceRect.top  - (config.faceMaskMargins.top * faceRect.height() / 100.0F),
                        faceRect.right + (config.faceMaskMargins.right * faceRect.width() / 100.0F),
                        faceRect.bottom + (config.faceMaskMargins.bottom * faceRect.height() / 100.0F)
                );

                // Maps the hole from frame orientation into canvas coordinates for 90, 180 and
                // 270; other values leave it as it is.
                if (rotation == 90) {
                    hole = new RectF(
                            canvas.getWidth() - hole.bottom,
                            hole.left,
                            canvas.getWidth() - hole.top,
                            hole.right
                    );
                } else if (rotation == 180) {
                    hole = new RectF(
                            canvas.getWidth() - hole.right,
                            canvas.getHeight() - hole.bottom,
                            canvas.getWidth() - hole.left,
                            canvas.getHeight() - hole.top
                    );
                } else if (rotation == 270) {
                    hole = new RectF(
                            hole.top,
                            canvas.getHeight() - hole.right,
                            hole.bottom,
                            canvas.getHeight() - hole.left
                    );
                }

                // Set up mask filter for edge blur if enabled
                if (config.edgeBlur >= 1.0F) {
                    // Clamped to 1..10 and scaled by display density, so edgeBlur 4 at density 2.5
                    // gives a 10-pixel blur. Values below 1 draw a sharp edge.
                    float blurRadius = Math.min(10.0F, Math.max(1.0F, config.edgeBlur)) * activity.getResources().getDisplayMetrics().density;
                    paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                }
                // SRC_OUT keeps the source only where the destination is transparent, so over
                // opaque pixels the shape clears them to transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

                if (config.ovalMask) {
                    canvas.drawOval(hole, paint);
                } else {
                    canvas.drawRect(hole, paint);
                }

                // Clean up
                paint.setMaskFilter(null);
                paint.setColor(oldColor);
                // Leaves SRC_OVER, so the mask that follows blends with the hole instead of
                // replacing it.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            }

            // Use bilinear filtering and an anti-aliased draw for the mask.
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            // Filtering and anti-aliasing smooth the scaled mask edges; they are switched off
            // afterwards so later draws use the plain paint.
            canvas.drawBitmap(maskBitmap, matrix, paint);

            paint.setFilterBitmap(false);
            paint.setAntiAlias(false);
        }

        if (config.isLogging(debug)) {
            now = System.currentTimeMillis();
            Log.d(TAG, "TIME -mask render- " + (now - then));
            then = now;
        }

        // SRC_IN keeps the background only where the canvas already has alpha, so the mask step
        // alone decides where it shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        if (config.segmentationMode == SegmentationMode.blur) {
            // The radius is the strength clamped to 1..100 times 0.25, giving 0.25 to 25, the
            // upper limit ScriptIntrinsicBlur accepts; strength 40 gives 10.
            float blurRadius = Math.max(1.0f, Math.min(100.0f, config.backgroundBlurStrength)) * 0.25f;
            // Downscales to half size, copies into the blur input allocation, blurs into
            // blurOutAllocation, then draws the result doubled to cover the frame.
            resizeScript.forEach_bicubic(blurOutAllocation);
            rgbaInBlurAllocation.copyFrom(blurOutAllocation);
            blurScript.setRadius(blurRadius);
            blurScript.forEach(blurOutAllocation);
            blurOutAllocation.copyTo(blurOutBitmap);

            matrix.reset();
            matrix.postScale(2, 2, 0, 0);
            canvas.drawBitmap(blurOutBitmap, matrix, paint);
        } else {
            // Stretched once to the canvas size with FILL and stored back into config, so later
            // frames of the same size skip this step.
            if (config.backgroundBitmap.getWidth() != canvas.getWidth() || config.backgroundBitmap.getHeight() != canvas.getHeight()) {
                matrix.reset();
                matrix.setRectToRect(
                        new RectF(0, 0,
                                (float) config.backgroundBitmap.getWidth(),
                                (float) config.backgroundBitmap.getHeight()),
                        new RectF(0, 0,
                                (float) canvas.getWidth(),
                                (float) canvas.getHeight()),
                        Matrix.ScaleToFit.FILL
                );
                config.backgroundBitmap = Bitmap.createBitmap(config.backgroundBitmap, 0, 0, config.backgroundBitmap.getWidth(), config.backgroundBitmap.getHeight(), matrix, true);
            }
            matrix.reset();

            float bitmapWidth = config.backgroundBitmap.getWidth();
            float bitmapHeight = config.backgroundBitmap.getHeight();

            // Rotates about the bitmap centre. For 90 and 270 it also scales up by the
            // longer-to-shorter side ratio so the rotated image still covers the canvas; 1280x720
            // gives about 1.78.
            matrix.postRotate(-rotation, bitmapWidth / 2.0F, bitmapHeight / 2.0F);
            if (rotate) {
                float ratioX;
                float ratioY;

                ratioX = Math.max(bitmapWidth / bitmapHeight, bitmapHeight / bitmapWidth);
                ratioY = ratioX;

                matrix.postScale(ratioX, ratioY, bitmapWidth / 2.f, bitmapHeight / 2.f);
            }
            canvas.drawBitmap(config.backgroundBitmap, matrix, paint);
        }


        if (config.isLogging(debug)) {
            now = System.currentTimeMillis();
            Log.d(TAG, "TIME -bg transform and render- " + (now - then));
            then = now;
        }

        // DST_ATOP keeps the canvas colour where the canvas has alpha, weighted by the frame's
        // alpha, and puts the camera frame where the canvas is transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawBitmap(originalBitmap, 0.0F, 0.0F, paint);

        if (config.isLogging(debug)) {
            now = System.currentTimeMillis();
            Log.d(TAG, "TIME -foreground render- " + (now - then));
            then = now;
        }

        // Draw the composited frame, mirrored and rotated, onto the preview surface.
        Bitmap previewBitmap = baseBitmap;
        // previewHost must be a CameraLogSink; otherwise the cast throws and handleSegmentation
        // resolves false.
        CameraLogSink sink = (CameraLogSink) previewHost;
        FrameDispatcher owner = sink.getOwner();
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            TextureView textureView = owner.viewBinding.get().textureView;
            if (textureView != null && textureView.isAvailable()) {
                Canvas previewCanvas = textureView.lockCanvas();
                if (previewCanvas != null) {
                    // Fits the frame into the preview, centres it at the origin, rotates it,
                    // mirrors it horizontally, then moves it back on screen. Example: a 1080x1920
                    // preview, a 1280x720 frame and rotation 90 give scale min(1080/720,
                    // 1920/1280) = 1.5. The rotated image spans x -540..540; the shift to the
                    // centre gives 0..1080, mirroring gives -1080..0, and the final shift of 2*540
                    // brings it back to 0..1080.
                    boolean sideways = rotation == 270 || rotation == 90;
                    owner.previewMatrix.reset();
                    float previewWidth = previewCanvas.getWidth();
                    float previewHeight = previewCanvas.getHeight();
                    float previewCenterX = previewWidth / 2.0F;
                    float previewCenterY = previewHeight / 2.0F;
                    float frameWidth = previewBitmap.getWidth();
                    float frameHeight = previewBitmap.getHeight();
                    float scale = Math.min(previewWidth / (sideways ? frameHeight : frameWidth), previewHeight / (sideways ? frameWidth : frameHeight));
                    owner.previewMatrix.postScale(scale, scale, 0.0F, 0.0F);
                    float halfScaledWidth = frameWidth * scale / 2.0F;
                    float halfScaledHeight = frameHeight * scale / 2.0F;
                    owner.previewMatrix.postTranslate(-halfScaledWidth, -halfScaledHeight);
                    owner.previewMatrix.postRotate(rotation);
                    if (sideways) {
                        owner.previewMatrix.postTranslate(previewCenterX, previewCenterY);
                    }
                    owner.previewMatrix.postScale(-1.0F, 1.0F);
                    if (sideways) {
                        owner.previewMatrix.postTranslate(halfScaledHeight * 2.0F, 0.0F);
                    } else {
                        owner.previewMatrix.postTranslate(halfScaledWidth, halfScaledHeight);
                    }
                    previewCanvas.drawBitmap(previewBitmap, owner.previewMatrix, null);
                    // Runs only when lockCanvas returned a canvas, keeping each lock paired with a
                    // post.
                    textureView.unlockCanvasAndPost(previewCanvas);
                }
            }
        }

        // Reallocated only when the pixel count changes; 640x480 needs 307200 ints and 460800
        // bytes.
        int size = width * height;
        if (size != argbPixels.length) {
            argbPixels = new int[size];
            yuvBytes = new byte[size * 3 / 2];
        }

        int[] pixels2 = argbPixels;
        baseBitmap.getPixels(pixels2, 0, width, 0, 0, width, height);
        // This local is the same array as the field that M1_2.p0 receives below.
        byte[] yuvBytes = this.yuvBytes;

        // Pack the composited ARGB pixels as a Y plane followed by subsampled U and V planes.
        int yIndex = 0;
        // Planar layout, Y then U then V: U starts at size and V at size + size/4. For 4x2, U
        // takes 8..9 and V takes 10..11.
        int uIndex = size;
        int vIndex = size / 4 + size;
        int index = 0;

        for(int j = 0; j < height; ++j) {
            for(int x = 0; x < width; ++x) {
                int color = pixels2[index];
                int R = (color & 0xff0000) >> 16;
                int G = (color & '\uff00') >> 8;
                int B = (color & 255);
                // Integer BT.601 conversion to limited range: Y spans 16..235, and U and V are
                // centred on 128.
                int Y = (((66 * R + 129 * G + 25 * B + 128) >> 8) + 16);
                int U = (((-38 * R + -74 * G + 112 * B + 128) >> 8) + 128);
                int V = (((112 * R + -94 * G + -18 * B + 128) >> 8) + 128);
                yuvBytes[yIndex++] = (byte) Y;
                // One chroma sample per 2x2 block, taken from the top-left pixel; index parity
                // follows x only when the width is even.
                if (j % 2 == 0 && index % 2 == 0) {
                    yuvBytes[vIndex++] = (byte) V;
                    yuvBytes[uIndex++] = (byte) U;
                }

                ++index;
            }
        }

        He_2 videoFrame = new He_2(width, height,
                M1_2.p0(this.yuvBytes),
                Qe_2.m());
        videoFrame.setOrientation(rotation);

        if (config.isLogging(debug)) {
            now = System.currentTimeMillis();
            Log.d(TAG, "TIME -pack- " + (now - then));
            then = now;
        }

        // Hands the packed frame on, using the owner taken from previewHost.
        FrameDispatcher.dispatchFrame(owner, new Te_2(videoFrame));

        if (config.isLogging(debug)) {
            now = System.currentTimeMillis();
            Log.d(TAG, "TIME -pack2- " + (now - then));
        }
        } finally {
            // Cleared even when rendering throws, so the 10 ms polls in renderFrame and release
            // end.
            isRaising = false;
        }
    }
}
