package lanvozo;

/**
 * The base of a format's text form: the format's name, then its parameters as ";key=value"
 * parts, which the subclass adds. The name is the one part without "=".
 */
public abstract class FormatInfo {
    private String name;
    private boolean isVideo;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean value) {
        isVideo = value;
    }

    public String toFormatString() {
        return name == null ? "" : name;
    }

    /**
     * Takes the base's values from the parts of a format string.
     */
    public static void applyParameters(String[] parts, FormatInfo format) {
        for (String part : parts) {
            if (!StringUtil.isNullOrEmpty(part) && StringUtil.indexOf(part, "=") < 0) {
                format.setName(part);
            }
        }
    }
}
