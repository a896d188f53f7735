/*
 * Stand-in for FFmpegKit's FFmpegKitConfig (com.arthenica:ffmpeg-kit, not served by the registry).
 * Only the member the app calls. FFmpegKit hands FFmpeg a "saf:" descriptor for a content uri;
 * here the content is copied to a file in the app's cache and that file's path is returned, which
 * the FFmpegKit stand-in reads.
 */
package com.arthenica.ffmpegkit;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FFmpegKitConfig {

    public static String getSafParameterForRead(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(context.getCacheDir(), "saf_" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("Can't open " + uri);
            }
            FFmpegKit.copy(in, out);
        } catch (IOException e) {
            throw new IllegalArgumentException("Can't read " + uri, e);
        }
        return copy.getAbsolutePath();
    }
}
