/*
 * Stand-in for the device's camera (there is no camera device here): CameraX's configuration
 * provider, named in the manifest. Where the camera service lists cameras it hands on to CameraX's
 * Camera2 implementation; where it lists none it gives CameraX the stand-in back and front
 * cameras of this folder, whose analysis and capture frames come from one image file.
 */
package device.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;

public class StandInCameraConfig implements CameraXConfig.Provider {

    @Override
    public CameraXConfig getCameraXConfig() {
        CameraXConfig camera2 = Camera2Config.defaultConfig();
        return new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threadConfig, limiter, timeout, config, calculator) ->
                        hasCameraDevice(context)
                                ? camera2.getCameraFactoryProvider(null).newInstance(context, threadConfig, limiter,
                                        timeout, config, calculator)
                                : new StandInCameraFactory(threadConfig.getCameraExecutor()))
                .setDeviceSurfaceManagerProvider((context, cameraManager, cameraIds) ->
                        hasCameraDevice(context)
                                ? camera2.getDeviceSurfaceManagerProvider(null).newInstance(context, cameraManager,
                                        cameraIds)
                                : new StandInSurfaceManager())
                .setUseCaseConfigFactoryProvider(context -> hasCameraDevice(context)
                        ? camera2.getUseCaseConfigFactoryProvider(null).newInstance(context)
                        : new StandInUseCaseConfigFactory())
                .build();
    }

    private static boolean hasCameraDevice(Context context) {
        try {
            CameraManager manager = context.getSystemService(CameraManager.class);
            return manager != null && manager.getCameraIdList().length > 0;
        } catch (CameraAccessException e) {
            return false;
        }
    }
}
