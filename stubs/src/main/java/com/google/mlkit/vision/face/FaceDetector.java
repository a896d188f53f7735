/*
 * Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection, not served). It is no face
 * model: on the frame's luminance plane it takes the face to be the region that stands apart
 * from the frame's border (a face held before a plain background) and answers its box, or no
 * face when that region is too small.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDetector {
    /** Luminance difference from the border that marks a pixel as part of the face. */
    private static final int CONTRAST = 40;
    /** Smallest share of the frame, in percent, that a face box covers. */
    private static final int MIN_AREA_PERCENT = 2;

    FaceDetector() {
    }

    public Task<List<Face>> process(InputImage image) {
        Image frame = image.getMediaImage();
        Image.Plane plane = frame.getPlanes()[0];
        Rect box = findBox(plane.getBuffer(), plane.getRowStride(), frame.getWidth(), frame.getHeight());
        List<Face> faces = box == null ? Collections.<Face>emptyList() : new ArrayList<>(List.of(new Face(box)));
        return Tasks.forResult(faces);
    }

    static Rect findBox(ByteBuffer luminance, int rowStride, int width, int height) {
        long borderSum = 0;
        for (int x = 0; x < width; x++) {
            borderSum += at(luminance, rowStride, x, 0) + at(luminance, rowStride, x, height - 1);
        }
        for (int y = 0; y < height; y++) {
            borderSum += at(luminance, rowStride, 0, y) + at(luminance, rowStride, width - 1, y);
        }
        int border = (int) (borderSum / (2L * (width + height)));
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Math.abs(at(luminance, rowStride, x, y) - border) > CONTRAST) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return null;
        }
        Rect box = new Rect(left, top, right + 1, bottom + 1);
        long area = (long) box.width() * box.height();
        return area * 100 >= (long) MIN_AREA_PERCENT * width * height ? box : null;
    }

    private static int at(ByteBuffer luminance, int rowStride, int x, int y) {
        return luminance.get(y * rowStride + x) & 0xFF;
    }
}
