/*
 * Stand-in for FFmpegKit's return code (see FFmpegKit).
 */
package com.arthenica.ffmpegkit;

public class ReturnCode {
    /**
     * The library also defines CANCEL; not here.
     */
    public static final int SUCCESS = 0;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isValueSuccess() {
        return value == SUCCESS;
    }
}
