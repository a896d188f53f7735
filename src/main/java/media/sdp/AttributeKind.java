/*
 * Names each attribute kind the SDP code tells apart, with the word that follows "a=" for it. Two
 * kinds carry a null name and take their line name from elsewhere.
 */
package media.sdp;

/**
 * The attributes this package and its neighbours know, with their SDP names.
 */
public enum AttributeKind {
    /**
     * Null, because SdpAttribute.lineName derives sendonly, recvonly, sendrecv or inactive from
     * the direction instead.
     */
    DirectionAttribute(null),
    GroupAttribute("group"),
    KeywordsAttribute("keywds"),
    LanguageAttribute("lang"),
    MaxPacketTimeAttribute("maxptime"),
    MediaStreamIdAttribute("mid"),
    MediaStreamIdSemanticAttribute("msid-semantic"),
    IceFingerprintAttribute("fingerprint"),
    IceLiteAttribute("ice-lite"),
    IceMismatchAttribute("ice-mismatch"),
    IceOptionsAttribute("ice-options"),
    IcePasswordAttribute("ice-pwd"),
    IceRemoteCandidatesAttribute("remote-candidates"),
    IceUfragAttribute("ice-ufrag"),
    SctpMapAttribute("sctpmap"),
    SctpMaxMessageSizeAttribute("max-message-size"),
    SctpPortAttribute("sctp-port"),
    RtpExtMapAttribute("extmap"),
    RtpMapAttribute("rtpmap"),
    FormatParametersAttribute("fmtp"),
    RtcpFeedbackAttribute("rtcp-fb"),
    RtcpAttribute("rtcp"),
    RtcpMuxAttribute("rtcp-mux"),
    RtpSsrcAttribute("ssrc"),
    RtpSsrcGroupAttribute("ssrc-group"),
    RtpRidAttribute("rid"),
    SimulcastAttribute("simulcast"),
    SetupAttribute("setup"),
    PacketTimeAttribute("ptime"),
    CryptoAttribute("crypto"),
    ContentAttribute("content"),
    MutedAttribute("muted"),
    BundleOnlyAttribute("bundle-only"),
    IceCandidateAttribute("candidate"),
    /**
     * Null as well; SdpAttribute.parse keeps an unknown line's own name when it builds an
     * UnknownAttribute.
     */
    UnknownAttribute(null);

    private final String sdpName;

    AttributeKind(String sdpName) {
        this.sdpName = sdpName;
    }

    public String getSdpName() {
        return sdpName;
    }
}
