/*
 * Stand-in for the device's camera service (there is no camera device here): one back and one
 * front stand-in camera, each opened on CameraX's camera executor. See StandInCameraConfig.
 */
package device.camera;

import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

class StandInCameraFactory implements CameraFactory {
    private final Map<String, StandInCamera> cameras = new LinkedHashMap<>();
    private final Coordinator coordinator = new Coordinator();

    StandInCameraFactory(Executor cameraExecutor) {
        // Two fixed cameras with ids 0 and 1, where Camera2's factory lists the cameras the camera
        // service reports.
        cameras.put("0", new StandInCamera("0", CameraSelector.LENS_FACING_BACK, cameraExecutor));
        cameras.put("1", new StandInCamera("1", CameraSelector.LENS_FACING_FRONT, cameraExecutor));
    }

    @Override
    public CameraInternal getCamera(String cameraId) {
        StandInCamera camera = cameras.get(cameraId);
        if (camera == null) {
            throw new IllegalArgumentException("No camera " + cameraId);
        }
        return camera;
    }

    @Override
    public Set<String> getAvailableCameraIds() {
        return new LinkedHashSet<>(cameras.keySet());
    }

    @Override
    public CameraCoordinator getCameraCoordinator() {
        return coordinator;
    }

    @Override
    public Object getCameraManager() {
        // Null here, where Camera2's factory returns the camera manager it wraps.
        return null;
    }

    @Override
    public Observable<List<CameraIdentifier>> getCameraPresenceSource() {
        List<CameraIdentifier> ids = new ArrayList<>();
        for (String id : cameras.keySet()) {
            ids.add(CameraIdentifier.Factory.create(id));
        }
        return ConstantObservable.withValue(ids);
    }

    @Override
    public void onCameraIdsUpdated(List<String> cameraIds) {
        // The stand-in cameras never come or go.
    }

    /** One camera at a time: the stand-in has no concurrent mode. */
    private static class Coordinator implements CameraCoordinator {
        private int mode = CAMERA_OPERATING_MODE_UNSPECIFIED;
        private List<CameraInfo> active = Collections.emptyList();

        @Override
        public List<List<CameraSelector>> getConcurrentCameraSelectors() {
            return Collections.emptyList();
        }

        @Override
        public List<CameraInfo> getActiveConcurrentCameraInfos() {
            return active;
        }

        @Override
        public void setActiveConcurrentCameraInfos(List<CameraInfo> cameraInfos) {
            active = cameraInfos;
        }

        @Override
        public String getPairedConcurrentCameraId(String cameraId) {
            return null;
        }

        @Override
        public int getCameraOperatingMode() {
            return mode;
        }

        @Override
        public void setCameraOperatingMode(int cameraOperatingMode) {
            mode = cameraOperatingMode;
        }

        @Override
        public void addListener(ConcurrentCameraModeListener listener) {
        }

        @Override
        public void removeListener(ConcurrentCameraModeListener listener) {
        }

        @Override
        public void shutdown() {
        }

        @Override
        public void onCamerasUpdated(List<String> cameraIds) {
        }
    }
}
