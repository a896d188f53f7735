/*
 * Stand-in for the characteristics of one camera of the device (there is no camera device here):
 * a 640x480 sensor mounted upright, with no flash, zoom or exposure control, whose one recording
 * profile (480p, as its highest and lowest) is H.264 video with AAC audio in MPEG-4. See
 * StandInCameraConfig.
 */
package device.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import androidx.camera.core.CameraState;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ExposureState;
import androidx.camera.core.TorchState;
import androidx.camera.core.ZoomState;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.EncoderProfilesProxy;
import androidx.camera.core.impl.EncoderProfilesProxy.AudioProfileProxy;
import androidx.camera.core.impl.EncoderProfilesProxy.VideoProfileProxy;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.internal.ImmutableZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

class StandInCameraInfo implements CameraInfoInternal {
    static final Size SIZE = new Size(640, 480);
    private static final EncoderProfilesProxy PROFILES = EncoderProfilesProxy.ImmutableEncoderProfilesProxy.create(
            60, MediaRecorder.OutputFormat.MPEG_4,
            List.of(AudioProfileProxy.create(MediaRecorder.AudioEncoder.AAC, MediaFormat.MIMETYPE_AUDIO_AAC, 64_000,
                    44_100, 1, CodecProfileLevel.AACObjectLC)),
            List.of(VideoProfileProxy.create(MediaRecorder.VideoEncoder.H264, MediaFormat.MIMETYPE_VIDEO_AVC,
                    2_000_000, 30, SIZE.getWidth(), SIZE.getHeight(), CodecProfileLevel.AVCProfileBaseline, 8,
                    EncoderProfiles.VideoProfile.YUV_420, EncoderProfiles.VideoProfile.HDR_NONE)));
    private static final Set<Integer> QUALITIES =
            Set.of(CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_HIGH, CamcorderProfile.QUALITY_LOW);

    private final String id;
    private final int lensFacing;
    private final MutableLiveData<CameraState> cameraState =
            new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED));

    StandInCameraInfo(String id, int lensFacing) {
        this.id = id;
        this.lensFacing = lensFacing;
    }

    void setOpen(boolean open) {
        // Only CLOSED and OPEN are posted, where Camera2 also passes through states such as
        // OPENING and CLOSING and reports errors.
        cameraState.postValue(CameraState.create(open ? CameraState.Type.OPEN : CameraState.Type.CLOSED));
    }

    @Override
    public String getCameraId() {
        return id;
    }

    @Override
    public int getLensFacing() {
        return lensFacing;
    }

    @Override
    public int getSensorRotationDegrees() {
        return 0;
    }

    @Override
    public int getSensorRotationDegrees(int relativeRotation) {
        return 0;
    }

    @Override
    public boolean hasFlashUnit() {
        return false;
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return new MutableLiveData<>(TorchState.OFF);
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        // Each call makes a new LiveData with a fixed 1x zoom, where Camera2 keeps one LiveData
        // and updates it.
        return new MutableLiveData<>(ImmutableZoomState.create(1f, 1f, 1f, 0f));
    }

    @Override
    public ExposureState getExposureState() {
        return new ExposureState() {
            @Override
            public int getExposureCompensationIndex() {
                return 0;
            }

            @Override
            public Range<Integer> getExposureCompensationRange() {
                return new Range<>(0, 0);
            }

            @Override
            public Rational getExposureCompensationStep() {
                return Rational.ZERO;
            }

            @Override
            public boolean isExposureCompensationSupported() {
                return false;
            }
        };
    }

    @Override
    public LiveData<CameraState> getCameraState() {
        return cameraState;
    }

    @Override
    public String getImplementationType() {
        return IMPLEMENTATION_TYPE_FAKE;
    }

    @Override
    public Object getCameraCharacteristics() {
        // Null here, where Camera2 returns the camera's CameraCharacteristics.
        return null;
    }

    @Override
    public Object getPhysicalCameraCharacteristics(String physicalCameraId) {
        return null;
    }

    /**
     * Ignored here, so a registered callback is never called; Camera2 passes it the results of the
     * session's repeating captures.
     */
    @Override
    public void addSessionCaptureCallback(Executor executor, CameraCaptureCallback callback) {
    }

    @Override
    public void removeSessionCaptureCallback(CameraCaptureCallback callback) {
    }

    @Override
    public Quirks getCameraQuirks() {
        return new Quirks(Collections.emptyList());
    }

    @Override
    public EncoderProfilesProvider getEncoderProfilesProvider() {
        return new EncoderProfilesProvider() {
            @Override
            public boolean hasProfile(int quality) {
                return QUALITIES.contains(quality);
            }

            @Override
            public EncoderProfilesProxy getAll(int quality) {
                return hasProfile(quality) ? PROFILES : null;
            }
        };
    }

    @Override
    public Timebase getTimebase() {
        return Timebase.UPTIME;
    }

    @Override
    public Set<Integer> getSupportedOutputFormats() {
        return Set.of(ImageFormat.JPEG, ImageFormat.YUV_420_888, ImageFormat.PRIVATE);
    }

    @Override
    public List<Size> getSupportedResolutions(int format) {
        // 640x480 for any format, even one not in getSupportedOutputFormats, where Camera2 lists
        // the sizes the stream configuration map gives for that format.
        return List.of(SIZE);
    }

    @Override
    public List<Size> getSupportedHighResolutions(int format) {
        return Collections.emptyList();
    }

    @Override
    public Set<DynamicRange> getSupportedDynamicRanges() {
        return Set.of(DynamicRange.SDR);
    }

    @Override
    public boolean isHighSpeedSupported() {
        return false;
    }

    @Override
    public Set<Range<Integer>> getSupportedHighSpeedFrameRateRanges() {
        return Collections.emptySet();
    }

    @Override
    public Set<Range<Integer>> getSupportedHighSpeedFrameRateRangesFor(Size size) {
        return Collections.emptySet();
    }

    @Override
    public List<Size> getSupportedHighSpeedResolutions() {
        return Collections.emptyList();
    }

    @Override
    public List<Size> getSupportedHighSpeedResolutionsFor(Range<Integer> fpsRange) {
        return Collections.emptyList();
    }

    @Override
    public Rect getSensorRect() {
        return new Rect(0, 0, SIZE.getWidth(), SIZE.getHeight());
    }

    @Override
    public boolean isPreviewStabilizationSupported() {
        return false;
    }

    @Override
    public boolean isVideoStabilizationSupported() {
        return false;
    }
}
