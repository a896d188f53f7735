/*
 * Records one RTP header extension: its numeric id, a recognised packet type, its URI and the
 * negotiation state taken from the SDP direction. parse maps an extmap attribute's URI to one of
 * five known packet types by exact string match. It returns null for any other URI, so callers
 * must handle extensions that are not recognised. After construction, only the context can change,
 * through the package-private setter.
 */
package lanvozo;

class RtpHeaderExtension {
    private NegotiationState context;

    public NegotiationState getContext(){
        return this.context;
    }

    private int id;

    public int getId() {
        return this.id;
    }

    private PacketType type;

    public PacketType getType() {
        return this.type;
    }

    private String uri;

    public String getUri() {
        return this.uri;
    }

    public RtpHeaderExtension(int id, PacketType type, NegotiationState context, String uri) {
        this.setId(id);
        this.setType(type);
        this.setContext(context);
        this.setUri(uri);
    }

    /**
     * Matching is exact and case-sensitive, so a URI that differs only in case is not recognised.
     * A null URI from the attribute throws at the first equals call.
     */
    static RtpHeaderExtension parse(sdp.RtpExtMapAttribute extMap) {
        String uri = extMap.getUri();
        int id = extMap.getId();
        NegotiationState context = extMap.getDirection();

        if (uri.equals("http://www.webrtc.org/experiments/rtp-hdrext/abs-send-time")) {
            return new RtpHeaderExtension(id, PacketType.AbsSendTime, context, uri);
        }
        if (uri.equals("urn:ietf:params:rtp-hdrext:sdes:mid")) {
            return new RtpHeaderExtension(id, PacketType.SdesMid, context, uri);
        }
        if (uri.equals("urn:ietf:params:rtp-hdrext:sdes:rtp-stream-id")) {
            return new RtpHeaderExtension(id, PacketType.SdesRtpStreamId, context, uri);
        }
        if (uri.equals("urn:ietf:params:rtp-hdrext:sdes:repaired-rtp-stream-id")) {
            return new RtpHeaderExtension(id, PacketType.SdesRepairedRtpStreamId, context, uri);
        }
        if (uri.equals("http://www.ietf.org/id/draft-holmer-rmcat-transport-wide-cc-extensions-01")) {
            return new RtpHeaderExtension(id, PacketType.TransportWideCC, context, uri);
        }

        // Unrecognised URIs produce null rather than a generic extension object.
        return null;
    }

    private void setId(int value) {
        this.id = value;
    }

    private void setType(PacketType value) {
        this.type = value;
    }

    private void setUri(String value) {
        this.uri = value;
    }

    /**
     * Package-private, unlike the other setters, so code in this package can update the
     * negotiation state after parsing.
     */
    void setContext(NegotiationState value) {
        this.context = value;
    }
}
