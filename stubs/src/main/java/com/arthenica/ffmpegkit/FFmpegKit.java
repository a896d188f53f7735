/*
 * Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, not served by the registry; FFmpeg itself
 * can't be had here). Only the member the app calls. It does no encoding: it reads the "-i" input
 * and writes it unchanged to the output file, the last argument, so a chained upload gets a
 * playable file at the given path.
 */
package com.arthenica.ffmpegkit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FFmpegKit {

    /** Runs the command on the calling thread and returns the finished session. */
    public static FFmpegSession executeWithArguments(String[] arguments) {
        FFmpegSession session = new FFmpegSession(arguments);
        session.run();
        return session;
    }

    /**
     * Runs the command on its own thread and hands the finished session to the callback. Given
     * several inputs (a video track and an audio track to mux), the first one is written out.
     */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback callback) {
        FFmpegSession session = new FFmpegSession(command.trim().split("\\s+"));
        new Thread(() -> {
            session.run();
            if (callback != null) {
                callback.apply(session);
            }
        }, "ffmpeg-session").start();
        return session;
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
