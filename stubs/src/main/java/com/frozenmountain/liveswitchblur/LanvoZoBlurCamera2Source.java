/*
 * Stand-in for the background blur library's Camera2 video source (an outside library, not served): it lists the device's front and back cameras as inputs; it captures and blurs no frames (no camera under Robolectric).
 */
package com.frozenmountain.liveswitchblur;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import fm.lanvozo.SourceInput;
import fm.lanvozo.VideoConfig;
import fm.lanvozo.VideoSource;

public class LanvoZoBlurCamera2Source extends VideoSource {
    private SourceInput frontInput;
    private SourceInput backInput;

    public LanvoZoBlurCamera2Source(Context context, VideoConfig config) {
        super(config);
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) return;
        try {
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing == null) continue;
                if (facing == CameraCharacteristics.LENS_FACING_FRONT && frontInput == null) {
                    frontInput = new SourceInput(id, "Front camera");
                } else if (facing == CameraCharacteristics.LENS_FACING_BACK && backInput == null) {
                    backInput = new SourceInput(id, "Back camera");
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            // No camera service: no inputs.
        }
        changeInput(frontInput != null ? frontInput : backInput);
    }

    /** Null when the device has no front camera. */
    public SourceInput getFrontInput() { return frontInput; }

    /** Null when the device has no back camera. */
    public SourceInput getBackInput() { return backInput; }

    @Override
    public String getLabel() { return "Blur Camera2 Source"; }
}
