package app.camera2;

import com.frozenmountain.liveswitchblur.LanvoZoBlurCamera2Source;

import fm.lanvozo.VideoConfig;

/**
 * The camera source of a blurred recording: the blur library's Camera2 source, drawing into the
 * given preview, with the blur options it applies to each frame.
 */
public class CameraBlurSource extends LanvoZoBlurCamera2Source {
    private final CameraPreview preview;
    private BlurOptions blurOptions = new BlurOptions();

    public CameraBlurSource(CameraPreview preview, VideoConfig config) {
        super(preview.getView().getContext(), config);
        this.preview = preview;
    }

    public CameraPreview getPreview() {
        return preview;
    }

    public BlurOptions getBlurOptions() {
        return blurOptions;
    }

    public void setBlurOptions(BlurOptions blurOptions) {
        this.blurOptions = blurOptions;
    }
}
