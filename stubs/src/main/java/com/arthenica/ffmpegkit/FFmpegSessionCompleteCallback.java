/*
 * Stand-in for FFmpegKit's completion callback (see FFmpegKit).
 */
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
