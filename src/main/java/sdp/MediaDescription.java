/*
 * Holds an SDP media line's four fields. parse splits the text after "m=" on spaces: the first
 * three parts are media type, port and transport, and every later part is joined back into the
 * formats string. toString writes the fields back in that order, so formats changed through
 * setFormats appear in the output.
 */
package sdp;

import lanvozo.StringUtil;

/**
 * The media line of a media description, "m=media port transport formats".
 */
public class MediaDescription {
    private String mediaType;
    private int port;
    private String transportProtocol;
    private String formats;

    public MediaDescription(String mediaType, int port, String transportProtocol, String formats) {
        this.mediaType = mediaType;
        this.port = port;
        this.transportProtocol = transportProtocol;
        this.formats = formats;
    }

    /**
     * Parses a line such as "m=audio 9 UDP/TLS/RTP/SAVPF 111 0"; a line that is not a media line
     * gives null.
     */
    public static MediaDescription parse(String line) {
        if (!line.startsWith("m=")) {
            return null;
        }
        // "m=audio 9 UDP/TLS/RTP/SAVPF 111 0" gives parts audio, 9, UDP/TLS/RTP/SAVPF, 111 and 0.
        String[] parts = StringUtil.split(line.substring(2).trim(), new char[]{' '});
        // Joins everything after the transport, "111 0" in the example; a line with exactly three
        // parts gives an empty formats string.
        String formats = String.join(" ", java.util.Arrays.copyOfRange(parts, 3, parts.length));
        // Fewer than three parts, or a port that is not a decimal integer, makes this line throw.
        return new MediaDescription(parts[0], Integer.parseInt(parts[1]), parts[2], formats);
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getPort() {
        return port;
    }

    public String getTransportProtocol() {
        return transportProtocol;
    }

    public String getFormats() {
        return formats;
    }

    public void setFormats(String value) {
        formats = value;
    }

    @Override
    public String toString() {
        return "m=" + mediaType + " " + port + " " + transportProtocol + " " + formats;
    }
}
