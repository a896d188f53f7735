package sdp;

import fm.lanvozo.js_2;
import fm.lanvozo.k8_2;

public abstract class MediaTypeNames {
    public static String toMediaName(js_2 type) {
        if (k8_2.b(type, js_2.Audio))
            return MediaTypeNames.getAudioName();
        if (k8_2.b(type, js_2.Video))
            return MediaTypeNames.getVideoName();
        if (k8_2.b(type, js_2.Application))
            return MediaTypeNames.getApplicationName();
        if (k8_2.b(type, js_2.Message))
            return MediaTypeNames.getMessageName();
        if (k8_2.b(type, js_2.Text))
            return MediaTypeNames.getTextName();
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

    public static js_2 parseMediaType(String name) {
        if (k8_2.b(name, MediaTypeNames.getAudioName()))
            return js_2.Audio;
        else if (k8_2.b(name, MediaTypeNames.getVideoName()))
            return js_2.Video;
        else if (k8_2.b(name, MediaTypeNames.getApplicationName()))
            return js_2.Application;
        else if (k8_2.b(name, MediaTypeNames.getMessageName()))
            return js_2.Message;
        else if (k8_2.b(name, MediaTypeNames.getTextName()))
            return js_2.Text;
        else
            return js_2.Application;
    }
}
