package media.sdp;

import java.util.ArrayList;

/**
 * Splits SDP text into its lines ("x=value"), whether they end in CRLF or LF; blank lines are dropped.
 */
class SdpLines {
    public static String[] split(String source) {
        ArrayList<String> lines = new ArrayList<String>();
        for (String line : source.split("\r?\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines.toArray(new String[0]);
    }
}
