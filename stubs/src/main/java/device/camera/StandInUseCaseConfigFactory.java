/*
 * Stand-in for the camera implementation's defaults of each use case (there is no camera device
 * here): the stand-in cameras read no capture options, so the options are unpacked into nothing,
 * and the analysis and capture use cases read their frames through stand-in readers (FrameReader).
 * See StandInCameraConfig.
 */
package device.camera;

import androidx.camera.core.ImageReaderProxyProvider;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

class StandInUseCaseConfigFactory implements UseCaseConfigFactory {
    private static final ImageReaderProxyProvider READERS =
            (width, height, format, queueDepth, usage) -> new FrameReader(width, height, format, queueDepth);

    @Override
    public Config getConfig(CaptureType captureType, int captureMode) {
        MutableOptionsBundle options = MutableOptionsBundle.create();
        options.insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, SessionConfig.defaultEmptySessionConfig());
        options.insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, new CaptureConfig.Builder().build());
        options.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, (size, config, builder) -> { });
        options.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, (config, builder) -> { });
        if (captureType == CaptureType.IMAGE_ANALYSIS) {
            options.insertOption(ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, READERS);
        } else if (captureType == CaptureType.IMAGE_CAPTURE) {
            options.insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, READERS);
        }
        return OptionsBundle.from(options);
    }
}
