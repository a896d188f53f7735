/*
 * Lists each known attribute kind with the name it has on an SDP line, which Attribute.getName
 * returns for most attributes.
 */
package sdp;

/**
 * The attributes this package knows, with their SDP names.
 */
public enum AttributeType {
    BundleOnlyAttribute("bundle-only"),
    /**
     * Null because the line's name depends on the direction, which Attribute.getName works out
     * itself.
     */
    DirectionAttribute(null),
    FormatParametersAttribute("fmtp"),
    FrameRateAttribute("framerate"),
    GroupAttribute("group"),
    LanguageAttribute("lang"),
    SdpLanguageAttribute("sdplang"),
    MaxPacketTimeAttribute("maxptime"),
    MediaStreamIdAttribute("mid"),
    MediaStreamIdSemanticAttribute("msid-semantic"),
    SetupAttribute("setup"),
    ToolAttribute("tool"),
    /**
     * Null as well; an unknown attribute keeps the name it was parsed with.
     */
    UnknownAttribute(null);

    private final String sdpName;

    AttributeType(String sdpName) {
        this.sdpName = sdpName;
    }

    public String getSdpName() {
        return sdpName;
    }
}
