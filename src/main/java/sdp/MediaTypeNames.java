/*
 * Maps the five MediaType values audio, video, application, message and text to their lowercase
 * SDP media names and back. Both directions fall back to application for anything unmatched. A
 * round trip therefore keeps the five known values and turns everything else into application.
 */
package sdp;

import lanvozo.MediaType;

import lanvozo.ObjectUtil;


public abstract class MediaTypeNames {
    public static String toMediaName(MediaType type) {
        if (ObjectUtil.areEqual(type, MediaType.Audio))
            return MediaTypeNames.getAudioName();
        if (ObjectUtil.areEqual(type, MediaType.Video))
            return MediaTypeNames.getVideoName();
        if (ObjectUtil.areEqual(type, MediaType.Application))
            return MediaTypeNames.getApplicationName();
        if (ObjectUtil.areEqual(type, MediaType.Message))
            return MediaTypeNames.getMessageName();
        if (ObjectUtil.areEqual(type, MediaType.Text))
            return MediaTypeNames.getTextName();
        // Any MediaType not checked above is named "application".
        return MediaTypeNames.getApplicationName();
    }

    public static String getApplicationName() {
        return "application";
    }

    public static String getAudioName() {
        return "audio";
    }

    public static String getMessageName() {
        return "message";
    }

    public static String getTextName() {
        return "text";
    }

    public static String getVideoName() {
        return "video";
    }

    /**
     * A name that matches none of the five getter values, such as "data", parses as
     * MediaType.Application instead of failing.
     */
    public static MediaType parseMediaType(String name) {
        if (ObjectUtil.areEqual(name, MediaTypeNames.getAudioName()))
            return MediaType.Audio;
        else if (ObjectUtil.areEqual(name, MediaTypeNames.getVideoName()))
            return MediaType.Video;
        else if (ObjectUtil.areEqual(name, MediaTypeNames.getApplicationName()))
            return MediaType.Application;
        else if (ObjectUtil.areEqual(name, MediaTypeNames.getMessageName()))
            return MediaType.Message;
        else if (ObjectUtil.areEqual(name, MediaTypeNames.getTextName()))
            return MediaType.Text;
        else
            return MediaType.Application;
    }
}
