package lanvozo;

/**
 * The types of the media gateway's signalling messages (SignallingMessage's "type"). The first commit names
 * each type only through these calls and gives no wire value for any of them: each is written
 * under its own name here, so that a message keeps its type through JSON and the types stay apart.
 * A gateway that names its types otherwise does not read them.
 */
class MessageTypes {
    public static String payload() {
        return "payload";
    }

    public static String bare() {
        return "bare";
    }

    public static String frames() {
        return "frames";
    }

    public static String remote() {
        return "remote";
    }

    public static String simple() {
        return "simple";
    }

    public static String blank() {
        return "blank";
    }

    public static String timestamps() {
        return "timestamps";
    }

    public static String iceFlags() {
        return "iceFlags";
    }

    public static String connection() {
        return "connection";
    }

    public static String request() {
        return "request";
    }

    public static String detailed() {
        return "detailed";
    }

    public static String reports() {
        return "reports";
    }

    public static String record() {
        return "record";
    }

    public static String sessionRecord() {
        return "sessionRecord";
    }

    public static String sessionRecordAlt() {
        return "sessionRecordAlt";
    }

    public static String attributes() {
        return "attributes";
    }

    public static String events() {
        return "events";
    }
}
