/*
 * Stand-in for ML Kit's Latin-script recognizer options (com.google.mlkit:text-recognition, whose
 * vision-common dependency is not served).
 */
package com.google.mlkit.vision.text.latin;

public final class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
