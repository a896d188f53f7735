/*
 * Single static entry point that passes the options to SegmenterImpl.k and returns its result as
 * an ImageSegmenter.
 */
package app.vision;

import android.annotation.SuppressLint;

import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;

@SuppressLint({"RestrictedApi"})
public class SegmenterFactory {
    public static ImageSegmenter createSegmenter(oa.a_2 options) {
        return SegmenterImpl.k(options);
    }
}
