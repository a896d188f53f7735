/*
 * Stand-in for ML Kit's TextRecognizer (com.google.mlkit:text-recognition, whose vision-common
 * dependency is not served). It is no text-recognition model: it reads no text from the image, so
 * the fields that a caller would fill from it stay for the user to enter.
 */
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

public class TextRecognizer {
    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        return Tasks.forResult(new Text(""));
    }

    /** Releases the recognizer, as ML Kit's does; the stand-in holds nothing to release. */
    public void close() {
    }
}
