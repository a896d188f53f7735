package media.sdp;

/**
 * The values of the content attribute (RFC 4796) that name a video's source: a camera is the
 * main video ("main"), a shared screen is presentation slides ("slides").
 */
public class SdpSourceType {
    public static String getCameraValue() {
        return "main";
    }

    public static String getScreenValue() {
        return "slides";
    }
}
