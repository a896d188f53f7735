/*
 * Stand-in for the device's stream configuration table (there is no camera device here): every
 * stream of a stand-in camera is 640x480. See StandInCameraConfig.
 */
package device.camera;

import android.util.Size;

import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.stabilization.VideoStabilization;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StandInSurfaceManager implements CameraDeviceSurfaceManager {
    private static final int FRAME_RATE = 30;

    @Override
    public SurfaceConfig transformSurfaceConfig(int cameraMode, String cameraId, int imageFormat, Size size,
            StreamUseCase streamUseCase) {
        return SurfaceConfig.create(SurfaceConfig.getConfigType(imageFormat), SurfaceConfig.ConfigSize.VGA,
                streamUseCase);
    }

    @Override
    public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int cameraMode, String cameraId,
            List<AttachedSurfaceInfo> existingSurfaces, Map<UseCaseConfig<?>, List<Size>> newUseCaseConfigs,
            VideoStabilization videoStabilization, boolean hasVideoCapture, boolean isFeatureComboInvocation,
            boolean findMaxSupportedFrameRate) {
        Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
        for (Map.Entry<UseCaseConfig<?>, List<Size>> entry : newUseCaseConfigs.entrySet()) {
            // The first candidate size is taken without checking the stream combination; Camera2
            // fails a combination the camera cannot run.
            Size size = entry.getValue().isEmpty() ? StandInCameraInfo.SIZE : entry.getValue().get(0);
            specs.put(entry.getKey(), StreamSpec.builder(size).build());
        }
        Map<AttachedSurfaceInfo, StreamSpec> attached = new HashMap<>();
        for (AttachedSurfaceInfo info : existingSurfaces) {
            attached.put(info, StreamSpec.builder(info.getSize()).build());
        }
        return new SurfaceStreamSpecQueryResult(specs, attached, FRAME_RATE);
    }

    @Override
    public void onCamerasUpdated(List<String> cameraIds) {
    }
}
