/*
 * Stand-in for the controls of one camera of the device (there is no camera device here): a still
 * capture request makes the stand-in reader of the request's surface deliver the stand-in photo;
 * flash mode is kept, there is no torch, focus, zoom or exposure. See StandInCameraConfig.
 */
package device.camera;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

class StandInCameraControl implements CameraControlInternal {
    private int flashMode = ImageCapture.FLASH_MODE_OFF;
    private boolean zslDisabled;

    @Override
    public ListenableFuture<List<Void>> submitStillCaptureRequests(List<CaptureConfig> captureConfigs,
            int captureMode, int flashType) {
        List<Void> results = new ArrayList<>();
        for (CaptureConfig config : captureConfigs) {
            for (CameraCaptureCallback callback : config.getCameraCaptureCallbacks()) {
                callback.onCaptureStarted(config.getId());
            }
            for (DeferrableSurface surface : config.getSurfaces()) {
                FrameReader reader = FrameReader.of(StandInCamera.surfaceOf(surface));
                if (reader != null) {
                    reader.capture();
                }
            }
            results.add(null);
        }
        return Futures.immediateFuture(results);
    }

    @Override
    public int getFlashMode() {
        return flashMode;
    }

    @Override
    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    @Override
    public void addZslConfig(SessionConfig.Builder sessionConfigBuilder) {
    }

    @Override
    public void clearZslConfig() {
    }

    @Override
    public void setZslDisabledByUserCaseConfig(boolean disabled) {
        zslDisabled = disabled;
    }

    @Override
    public boolean isZslDisabledByByUserCaseConfig() {
        return zslDisabled;
    }

    @Override
    public SessionConfig getSessionConfig() {
        return SessionConfig.defaultEmptySessionConfig();
    }

    @Override
    public void addInteropConfig(Config config) {
    }

    @Override
    public void clearInteropConfig() {
    }

    @Override
    public Config getInteropConfig() {
        return OptionsBundle.emptyBundle();
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        return Futures.immediateFailedFuture(new IllegalStateException("No flash unit"));
    }

    @Override
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        return Futures.immediateFuture(FocusMeteringResult.emptyInstance());
    }

    @Override
    public ListenableFuture<Void> cancelFocusAndMetering() {
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        // Any ratio completes at once, where Camera2 fails a ratio outside the zoom range.
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
        return Futures.immediateFuture(0);
    }
}
