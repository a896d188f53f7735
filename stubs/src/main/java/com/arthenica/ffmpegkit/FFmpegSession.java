/*
 * Stand-in for FFmpegKit's session (see FFmpegKit): one run of a command and its return code.
 */
package com.arthenica.ffmpegkit;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FFmpegSession {
    private final String[] arguments;
    private volatile ReturnCode returnCode;

    FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    /** Writes the first input unchanged to the output, the last argument; fails when it can't be read. */
    void run() {
        String input = null;
        for (int i = 0; i < arguments.length - 1 && input == null; i++) {
            if ("-i".equals(arguments[i])) {
                input = arguments[i + 1];
            }
        }
        if (input == null) {
            returnCode = new ReturnCode(1);
            return;
        }
        try (InputStream in = new FileInputStream(input);
             OutputStream out = new FileOutputStream(arguments[arguments.length - 1])) {
            FFmpegKit.copy(in, out);
            returnCode = new ReturnCode(ReturnCode.SUCCESS);
        } catch (IOException e) {
            returnCode = new ReturnCode(1);
        }
    }

    /** Null until the run has finished. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
