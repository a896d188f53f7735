/*
 * Stand-in for ML Kit's Face (com.google.mlkit:face-detection, not served): the box of one face
 * in the frame's pixels.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
    private final Rect boundingBox;

    public Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
