/*
 * Stand-in for ML Kit's TextRecognition entry point (com.google.mlkit:text-recognition, whose
 * vision-common dependency is not served): hands out the recognizer stand-in.
 */
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer();
    }
}
