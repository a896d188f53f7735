/*
 * Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, not served by the registry; FFmpeg itself
 * can't be had here). Only the member the app calls. It does no encoding: it reads the "-i" input
 * and writes it unchanged to the output file, the last argument, so a chained upload gets a
 * playable file at the given path.
 */
package com.arthenica.ffmpegkit;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FFmpegKit {

    public static void executeWithArguments(String[] arguments) {
        String input = null;
        for (int i = 0; i < arguments.length - 1; i++) {
            if ("-i".equals(arguments[i])) {
                input = arguments[i + 1];
            }
        }
        String output = arguments[arguments.length - 1];
        if (input == null) {
            return;
        }
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
            copy(in, out);
        } catch (IOException e) {
            // FFmpegKit reports a failed run in its session, not by throwing.
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
