/*
 * Models a media description whose transport protocol is fixed to "udp", passing media, port and
 * format through to the base constructor.
 */
package sdp;

public class UdpMediaLine extends MediaDescription {
    public UdpMediaLine(String media, int port, String format) {
        super(media, port, transportProtocol(), format);
    }

    public static String transportProtocol() {
        return "udp";
    }
}
