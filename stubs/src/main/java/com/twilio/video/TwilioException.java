/* Stand-in for Twilio's Video SDK (see Video): an error with its code. */
package com.twilio.video;

public class TwilioException extends Exception {
    public static final int ACCESS_TOKEN_INVALID = 20101;
    public static final int ROOM_ROOM_COMPLETED_EXCEPTION = 53118;

    private final int code;

    public TwilioException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
