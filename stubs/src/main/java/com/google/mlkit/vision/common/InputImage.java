/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), which the registry does not
 * serve: it holds the camera frame and its rotation for the face detector stand-in, or the file
 * that the text recognizer stand-in reads.
 */
package com.google.mlkit.vision.common;

import android.content.Context;
import android.media.Image;
import android.net.Uri;

public class InputImage {
    private final Image mediaImage;
    private final int rotationDegrees;

    private Uri uri;

    private InputImage(Image mediaImage, int rotationDegrees) {
        this.mediaImage = mediaImage;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromFilePath(Context context, Uri uri) {
        InputImage image = new InputImage(null, 0);
        image.uri = uri;
        return image;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image, rotationDegrees);
    }

    public Image getMediaImage() {
        return mediaImage;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
