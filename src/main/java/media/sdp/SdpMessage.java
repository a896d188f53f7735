/*
 * Reads SDP text into session fields and media descriptions, then writes them back in the fixed
 * session-line order. parse walks the lines once. Before the first m= line, session lines go to
 * typed fields. After it, each line is gathered into the current media block, which
 * MediaDescription.parse turns into an object when the next m= line or the end arrives.
 */
package media.sdp;

import java.util.ArrayList;

/**
 * A session description (RFC 8866 5): the session lines in their order (v, o, s, i, u, e, p, c, b,
 * t, r, z, k, a), then the media descriptions.
 */
public class SdpMessage {
    private String origin;
    private String sessionName;
    private ArrayList<String> descriptionLines = new ArrayList<String>();
    private ConnectionData connection;
    private ArrayList<Bandwidth> bandwidths = new ArrayList<Bandwidth>();
    private ArrayList<SdpTiming> timings = new ArrayList<SdpTiming>();
    private ArrayList<Object> timeLines = new ArrayList<Object>();
    private sdp.EncryptionKey encryptionKey;
    private AttributeCollection attributes = new AttributeCollection();
    private ArrayList<MediaDescription> mediaDescriptions = new ArrayList<MediaDescription>();

    /**
     * Parses SDP text; it must start with "v=0".
     */
    public static SdpMessage parse(String source) {
        String[] lines = SdpLines.split(source);
        // Lines are already trimmed, so " v=0 " passes, but "v=1" or any line before v= throws.
        if (lines.length == 0 || !lines[0].equals("v=0")) {
            throw new RuntimeException(new Exception("SDP message must start with v=0."));
        }
        SdpMessage message = new SdpMessage();
        StringBuilder media = null;
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i];
            // Every line here is non-blank, so charAt(0) cannot fail; other letters, such as a
            // second v=, are skipped.
            char type = line.charAt(0);
            if (type == 'm') {
                // The previous block is flushed before the next one starts, so "m=audio", "a=x",
                // "m=video" gives two descriptions, with a=x in the audio one.
                if (media != null) {
                    message.mediaDescriptions.add(MediaDescription.parse(media.toString()));
                }
                media = new StringBuilder();
            }
            // Inside a media section every line, including c=, b= and a=, belongs to that block
            // rather than to the session.
            if (media != null) {
                media.append(line).append("\r\n");
            } else if (type == 'o') {
                // substring(2) drops the letter and '='; a repeated o=, s=, c= or k= line keeps
                // only the last one.
                message.origin = line.substring(2);
            } else if (type == 's') {
                message.sessionName = line.substring(2);
            } else if (type == 'i' || type == 'u' || type == 'e' || type == 'p') {
                message.descriptionLines.add(line);
            } else if (type == 'c') {
                message.connection = ConnectionData.parse(line);
            } else if (type == 'b') {
                message.bandwidths.add(Bandwidth.parse(line));
            } else if (type == 't') {
                message.timings.add(SdpTiming.parse(line));
                // The same SdpTiming object also goes into timeLines, so t=, r= and z= lines are
                // written back in the order they came.
                message.timeLines.add(message.timings.get(message.timings.size() - 1));
            } else if (type == 'r' || type == 'z') {
                message.timeLines.add(line);
            } else if (type == 'k') {
                message.encryptionKey = sdp.EncryptionKey.parse(line);
            } else if (type == 'a') {
                message.attributes.add(SdpAttribute.parse(line));
            }
        }
        // The last block has no following m= line, so it is flushed here.
        if (media != null) {
            message.mediaDescriptions.add(MediaDescription.parse(media.toString()));
        }
        return message;
    }

    /**
     * The first timing line, or null.
     */
    public SdpTiming getTiming() {
        return timings.isEmpty() ? null : timings.get(0);
    }

    public MediaDescription[] getMediaDescriptions() {
        return mediaDescriptions.toArray(new MediaDescription[0]);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("v=0\r\n");
        builder.append("o=").append(origin).append("\r\n");
        builder.append("s=").append(sessionName).append("\r\n");
        for (String line : descriptionLines) {
            builder.append(line).append("\r\n");
        }
        if (connection != null) {
            builder.append(connection).append("\r\n");
        }
        for (Bandwidth bandwidth : bandwidths) {
            builder.append(bandwidth).append("\r\n");
        }
        // timeLines mixes SdpTiming objects with raw r= and z= strings; each is written through
        // its own toString.
        for (Object line : timeLines) {
            builder.append(line).append("\r\n");
        }
        if (encryptionKey != null) {
            builder.append(encryptionKey).append("\r\n");
        }
        for (SdpAttribute attribute : attributes.getAll()) {
            builder.append(attribute).append("\r\n");
        }
        for (MediaDescription mediaDescription : mediaDescriptions) {
            // Nothing is added between descriptions here.
            builder.append(mediaDescription);
        }
        return builder.toString();
    }
}
