/*
 * Carries the three plane buffers, in plane order, from allocateFrame to onFrame through
 * FrameData.extras.
 */
package app.camera2;

import fm.lanvozo.k4_2;

import app.support2.CameraController;

public final class PlaneHolder implements CameraController.FrameExtras {
    public final k4_2 plane0;
    public final k4_2 plane1;
    public final k4_2 plane2;
    
    public PlaneHolder(k4_2 plane0, k4_2 plane1, k4_2 plane2) {
        this.plane0 = plane0;
        this.plane1 = plane1;
        this.plane2 = plane2;
    }
}
