/*
 * Models one SDP media section as an m-line, optional i=, c=, b= and k= lines, and an attribute
 * collection, and converts it from text by parse and back by toString. RtcpFeedbackAttribute and
 * FormatParametersAttribute entries never go into the collection. Each is attached to the
 * RtpMapAttribute with the same payload type, and toString writes it directly after that rtpmap.
 * Both parse and addAttribute accept these entries before their rtpmap: parse buffers them in maps
 * keyed by the decimal payload type, and addAttribute parks them in unmatchedAttributes until a
 * matching rtpmap is added. Static helpers read single attribute kinds from any
 * AttributeCollection, and several instance methods edit the m-line format list in step with
 * rtpmap removal and reordering.
 */
package media.sdp;

import lanvozo.ArrayUtil2;
import lanvozo.IntHolder;
import lanvozo.IntParser2;
import lanvozo.IntegerStrings;
import lanvozo.MapUtil;
import lanvozo.NegotiationState;
import lanvozo.ObjectUtil;
import lanvozo.StringBuilders;
import lanvozo.StringComparison;
import lanvozo.StringUtil;
import lanvozo.ValueHolder;
import app.ice.FingerprintAttribute;
import app.ice.IcePasswordAttribute;
import app.ice.IceUfragAttribute;
import rtcp.RtcpAttribute;
import rtcp.RtcpFeedbackAttribute;
import rtcp.RtcpMuxAttribute;
import sdp.RtpExtMapAttribute;
import sdp.RtpMapAttribute;
import rtp.RtpRidAttribute;
import rtp.RtpSsrcAttribute;
import rtp.RtpSsrcGroupAttribute;
import rtp.SimulcastAttribute;
import sctp.attribute.SctpMapAttribute;
import sctp.attribute.SctpMaxMessageSizeAttribute;
import sctp.attribute.SctpPortAttribute;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaDescription  {
    /**
     * The m-line. It is assigned only by the constructor, which rejects null, so the other members
     * can read it without a check.
     */
    private sdp.MediaDescription media;
    private String information;
    private ConnectionData connection;
    /**
     * Bandwidth lines kept in the order they were added; toString writes one line for each, in
     * this order, and duplicates are kept.
     */
    private ArrayList<Bandwidth> bandwidths = new ArrayList<>();
    private sdp.EncryptionKey encryptionKey;
    /**
     * Holds every attribute except feedback and format-parameter entries. This class only attaches
     * those to rtpmaps or parks them in unmatchedAttributes, so scope and kind queries on this
     * collection never see them.
     */
    private AttributeCollection attributes = new AttributeCollection();
    /**
     * Feedback and format-parameter attributes passed to addAttribute that found no rtpmap with
     * their payload type. Each one moves onto the next rtpmap added with that payload type.
     * toString never writes entries while they are still here.
     */
    private ArrayList<SdpAttribute> unmatchedAttributes = new ArrayList<>();

    /**
     * Filters the typed result of getRtpSsrcs by name with ObjectUtil.areEqual and keeps the
     * collection order.
     */
    public RtpSsrcAttribute[] getRtpSsrcsByName(String name) {
        ArrayList<RtpSsrcAttribute> toReturn = new ArrayList<RtpSsrcAttribute>();
        for (RtpSsrcAttribute ssrc : this.getRtpSsrcs())
            if (ObjectUtil.areEqual(ssrc.getName(), name))
                toReturn.add(ssrc);
        return toReturn.toArray(new RtpSsrcAttribute[0]);
    }

    public Bandwidth[] getBandwidths() {
        return bandwidths.toArray(new Bandwidth[0]);
    }

    /**
     * Casts every RtpSsrcGroupAttribute returned by the collection into a typed array, in
     * collection order.
     */
    public RtpSsrcGroupAttribute[] getRtpSsrcGroups() {
        ValueHolder<SdpAttribute[]> vh = new ValueHolder<SdpAttribute[]>(null);
        attributes.tryGetAttributes(AttributeKind.RtpSsrcGroupAttribute, vh);
        SdpAttribute[] attrs = vh.getValue();

        ArrayList<RtpSsrcGroupAttribute> toReturn = new ArrayList<RtpSsrcGroupAttribute>();
        for (SdpAttribute attr : attrs)
            toReturn.add((RtpSsrcGroupAttribute) attr);
        return toReturn.toArray(new RtpSsrcGroupAttribute[0]);
    }

    /**
     * Flattens the section in the same order toString uses: each collection attribute, and after
     * each rtpmap its feedback entries and then its format parameters. Unlike toString, a wildcard
     * feedback object shared by several rtpmaps appears here once for each of them.
     */
    public SdpAttribute[] getAllAttributes() {
        ArrayList<SdpAttribute> allAttributes = new ArrayList<SdpAttribute>();

        for (SdpAttribute attr : attributes.getAll()) {
            allAttributes.add(attr);
            if (ObjectUtil.areEqual(attr.getKind(), AttributeKind.RtpMapAttribute)) {
                RtpMapAttribute rtpmap = (RtpMapAttribute) attr;

                RtcpFeedbackAttribute[] formats = rtpmap.getFormats();
                if (formats != null)
                    for (RtcpFeedbackAttribute format : formats) {
                        allAttributes.add(format);
                    }

                SdpAttribute params = rtpmap.getRtcpFeedback();
                if (params != null) {
                    allAttributes.add(params);
                }
            }
        }

        return allAttributes.toArray(new SdpAttribute[0]);
    }

    /**
     * Rejecting null here is what lets toString call getMedia().toString() without a guard.
     */
    public MediaDescription(sdp.MediaDescription media) {
        if (media == null) {
            throw new RuntimeException(new Exception("media cannot be null."));
        }
        setMedia(media);
    }

    private void setMedia(sdp.MediaDescription value) {
        media = value;
    }

    public sdp.MediaDescription getMedia() {
        return media;
    }

    public String getInformation() {
        return information;
    }

    public ConnectionData getConnection() {
        return connection;
    }

    public sdp.EncryptionKey getEncryptionKey() {
        return encryptionKey;
    }

    /**
     * The first line must start with 'm'; otherwise null is returned. That line is parsed as the
     * m-line, and every following line is dispatched on its first character.
     */
    public static MediaDescription parse(String source) {
        String[] lines = SdpLines.split(source);
        if (!(lines[0].charAt(0) == 'm')) {
            return null;
        }

        MediaDescription toReturn = new MediaDescription(sdp.MediaDescription.parse(lines[0]));

        // These maps are keyed by the decimal payload type so that entries can be matched in
        // either order; for example, an fmtp for 96 seen before rtpmap 96 is stored under "96" and
        // attached when the rtpmap arrives.
        HashMap<String, FormatParametersAttribute> foundFormatParameters = new HashMap<>();
        HashMap<String, RtpMapAttribute> foundRtpMaps = new HashMap<>();
        // The key "-1" collects wildcard feedback, which applies to every rtpmap rather than to
        // one payload type.
        HashMap<String, ArrayList<RtcpFeedbackAttribute>> foundRtcpFeedback = new HashMap<>();

        for (int i = 1; i < ArrayUtil2.length(lines); i++) {
            String line = lines[i];

            if (line.charAt(0) == 'a') {
                SdpAttribute attr = SdpAttribute.parse(line);

                // Feedback and format parameters bypass the collection. Everything else goes
                // through addAttribute, so registration checks apply to parsed attributes as well.
                if (!ObjectUtil.areEqual(attr.getKind(), AttributeKind.RtcpFeedbackAttribute) &&
                        !ObjectUtil.areEqual(attr.getKind(), AttributeKind.FormatParametersAttribute)) {
                    toReturn.addAttribute(attr);

                    if (ObjectUtil.areEqual(attr.getKind(), AttributeKind.RtpMapAttribute)) {
                        RtpMapAttribute rtPmap = (RtpMapAttribute) attr;

                        // Registers the rtpmap under its payload type so that later fmtp and
                        // feedback lines can find it, then picks up any entries already seen for
                        // it.
                        String payloadString = IntegerStrings.toDecimalString(rtPmap.getPayloadType());
                        MapUtil.put(MapUtil.asMap(foundRtpMaps), payloadString, rtPmap);

                        ValueHolder<FormatParametersAttribute> params = new ValueHolder<>(null);
                        if (MapUtil.tryGet(foundFormatParameters, payloadString, params))
                            rtPmap.setRtcpFeedback(params.getValue());

                        ValueHolder<ArrayList<RtcpFeedbackAttribute>> result = new ValueHolder<>(null);
                        // setFormats installs the feedback seen earlier for this exact payload
                        // type, and the wildcards are appended after it. An rtpmap that appears
                        // after a wildcard line therefore still receives that wildcard.
                        if (MapUtil.tryGet(foundRtcpFeedback, payloadString, result)) {
                            rtPmap.setFormats(result.getValue().toArray(new RtcpFeedbackAttribute[0]));
                        }
                        if (MapUtil.tryGet(foundRtcpFeedback, "-1", result)) {
                            for (RtcpFeedbackAttribute wildcard : result.getValue()) {
                                rtPmap.addFormat(wildcard);
                            }
                        }
                    }

                } else {
                    if (ObjectUtil.areEqual(attr.getKind(), AttributeKind.RtcpFeedbackAttribute)) {
                        RtcpFeedbackAttribute feedback = (RtcpFeedbackAttribute) attr;
                        // Feedback is recorded under its payload type, so a later rtpmap finds it
                        // through the lookup above, and it is also attached to any matching rtpmap
                        // already parsed.
                        String payloadString = IntegerStrings.toDecimalString(feedback.getPayloadType());

                        ValueHolder<ArrayList<RtcpFeedbackAttribute>> listHolder = new ValueHolder<>(null);
                        boolean found = MapUtil.tryGet(foundRtcpFeedback, payloadString, listHolder);
                        ArrayList<RtcpFeedbackAttribute> list = listHolder.getValue();
                        if (!found) {
                            list = new ArrayList<RtcpFeedbackAttribute>();
                        }
                        list.add(feedback);
                        MapUtil.put(MapUtil.asMap(foundRtcpFeedback), payloadString, list);

                        // A wildcard is attached to every rtpmap parsed so far, and rtpmaps parsed
                        // later get it from the "-1" entry. The same object is shared among all of
                        // them, which toString relies on to write it only once.
                        if (ObjectUtil.areEqual( payloadString, "-1"))
                        {
                            for (String s : MapUtil.keys(foundRtpMaps))
                            {
                                MapUtil.asMap(foundRtpMaps).get(s).addFormat(feedback);
                            }
                        }
                        else
                        {
                            ValueHolder<RtpMapAttribute> v = new ValueHolder<>(null);
                            if (MapUtil.tryGet(foundRtpMaps,  payloadString, v)) {
                                v.getValue().addFormat(feedback);
                            }
                        }

                    } else if (ObjectUtil.areEqual(attr.getKind(), AttributeKind.FormatParametersAttribute)) {
                        // The format parameters are recorded for rtpmaps that come later and
                        // attached at once if their rtpmap has already been parsed.
                        FormatParametersAttribute typedAttr = (FormatParametersAttribute) attr;
                        String payloadString = IntegerStrings.toDecimalString(typedAttr.getPayloadType());
                        MapUtil.put(MapUtil.asMap(foundFormatParameters), payloadString, typedAttr);

                        ValueHolder<RtpMapAttribute> rtPmapVh = new ValueHolder<>(null);
                        if (MapUtil.tryGet(foundRtpMaps,  payloadString, rtPmapVh)) {
                            rtPmapVh.getValue().setRtcpFeedback(typedAttr);
                        }
                    }
                }
            }

            // Attribute lines also pass through this chain but match none of its branches, and
            // lines with any other leading letter are ignored. For i= the first two characters are
            // dropped, so "i=Main feed" stores "Main feed".
            if (line.charAt(0) == 'i') {
                toReturn.setInformation(line.substring(2));
            } else if (line.charAt(0) == 'c') {
                toReturn.setConnection(ConnectionData.parse(line));
            } else if (line.charAt(0) == 'b') {
                toReturn.addBandwidth(Bandwidth.parse(line));
            } else if (line.charAt(0) == 'k') {
                toReturn.setEncryptionKey(sdp.EncryptionKey.parse(line));
            }

        }

        return toReturn;
    }

    /**
     * Returns NegotiationState.Unset rather than null when no direction attribute exists.
     */
    static NegotiationState getDirectionAttribute(AttributeCollection attributes) {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        if (attributes.tryGetAttribute(AttributeKind.DirectionAttribute, value)) {
            return ((DirectionAttributeBase) value.getValue()).getDirection();
        } else {
            return NegotiationState.Unset;
        }
    }

    private boolean hasMediaType(String mediaType) {
        sdp.MediaDescription attr = this.getMedia();
        return (attr != null && ObjectUtil.areEqual(attr.getMediaType(), mediaType));
    }

    /**
     * True as soon as any group attribute has bundling semantics; false when there are no groups.
     */
    static boolean hasBundleGroup(AttributeCollection attributes) {
        ValueHolder<SdpAttribute[]> value = new ValueHolder<SdpAttribute[]>(null);
        if (attributes.tryGetAttributes(AttributeKind.GroupAttribute, value)) {
            for (SdpAttribute attr : value.getValue()) {
                if (ObjectUtil.areEqual(((GroupAttribute) attr).getSemantic(), GroupSemantic.Bundling))
                    return true;
            }
        }

        return false;
    }

    static GroupAttribute[] getGroupAttributes(AttributeCollection attributes) {
        ArrayList<GroupAttribute> toReturn = new ArrayList<GroupAttribute>();
        ValueHolder<SdpAttribute[]> value = new ValueHolder<SdpAttribute[]>(null);
        if (attributes.tryGetAttributes(AttributeKind.GroupAttribute, value)) {
            for (SdpAttribute attr : value.getValue()) {
                toReturn.add((GroupAttribute) attr);
            }
        }
        return toReturn.toArray(new GroupAttribute[0]);
    }

    /**
     * Returns null when the collection has no setup attribute.
     */
    static SetupAttribute getSetupAttribute(AttributeCollection attributes) {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        if (attributes.tryGetAttribute(AttributeKind.SetupAttribute, value)) {
            return (SetupAttribute) value.getValue();
        } else {
            return null;
        }
    }

    /**
     * Bundle-only may occur several times; only the first is returned, or null when there are
     * none.
     */
    static SdpAttribute getBundleOnlyAttribute(AttributeCollection attributes) {
        ValueHolder<SdpAttribute[]> value = new ValueHolder<SdpAttribute[]>(null);
        if (attributes.tryGetAttributes(AttributeKind.BundleOnlyAttribute, value)) {
            if (ArrayUtil2.length(value.getValue()) > 0)
                return value.getValue()[0];
        }
        return null;

    }

    /**
     * Only the presence of the attribute matters; the value written to the holder is discarded.
     */
    static boolean hasRtcpMux(AttributeCollection attributes) {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        return attributes.tryGetAttribute(AttributeKind.RtcpMuxAttribute, value);
    }

    /**
     * Returns an empty array instead of null, so callers can iterate the result directly.
     */
    static SdpAttribute[] getRtpExtMapAttributes(AttributeCollection attributes) {
        ValueHolder<SdpAttribute[]> value = new ValueHolder<SdpAttribute[]>(null);
        if (attributes.tryGetAttributes(AttributeKind.RtpExtMapAttribute, value)) {
            return value.getValue();
        }
        return new SdpAttribute[0];
    }

    /**
     * Muted is reported by presence alone; the attribute's value is not read here.
     */
    static boolean isMuted(AttributeCollection attributes) {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        return (attributes.tryGetAttribute(AttributeKind.MutedAttribute, value));
    }


    /**
     * Unlike most array getters in this class, this returns null rather than an empty array when
     * no crypto attribute exists.
     */
    public CryptoAttribute[] getCryptos() {
        return getCryptoAttributes(this.attributes);
    }



    /**
     * The content attribute is returned cast to SdpEncoder, or null when absent.
     */
    public SdpEncoder getContent() {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        if (this.attributes.tryGetAttribute(AttributeKind.ContentAttribute, value)) {
            return (SdpEncoder) value.getValue();
        } else {
            return null;
        }
    }


    /**
     * Copies the collection's result into a typed array of the same length and order.
     */
    static CryptoAttribute[] getCryptoAttributes(AttributeCollection attributes) {
        ValueHolder<SdpAttribute[]> value = new ValueHolder<SdpAttribute[]>(null);
        if (attributes.tryGetAttributes(AttributeKind.CryptoAttribute, value)) {
            CryptoAttribute[] toReturn = new CryptoAttribute[ArrayUtil2.length(value.getValue())];
            int i = 0;
            for (SdpAttribute attr : value.getValue()) {
                toReturn[i++] = (CryptoAttribute) attr;
            }
            return toReturn;
        } else {
            return null;
        }
    }


    static FingerprintAttribute getIceFingerprintAttribute(AttributeCollection attributes) {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        if (attributes.tryGetAttribute(AttributeKind.IceFingerprintAttribute, value)) {
            return (FingerprintAttribute) value.getValue();
        } else {
            return null;
        }
    }


    /**
     * True only when the m-line media type equals MediaTypeNames.getVideoName().
     */
    public boolean hasMidValue() {
        return hasMediaType(MediaTypeNames.getVideoName());
    }

    /**
     * True only when the m-line media type equals MediaTypeNames.getAudioName().
     */
    public boolean hasIceUfragValue() {
        return hasMediaType(MediaTypeNames.getAudioName());
    }

    /**
     * Removes transport-scoped attributes first and then identical-scoped ones, both directly from
     * the collection.
     */
    public void removeCandidates() {
        this.removeTransportAttributes();
        this.removeIdenticalAttributes();
    }


    /**
     * Adds content only when hasMidValue holds, content is non-null and no content attribute
     * exists yet. A second call therefore returns false and leaves the first content in place.
     */
    public boolean trySetContent(SdpEncoder content) {
        if (hasMidValue() && content != null && this.getContent() == null) {
            this.addAttribute(content);
            return true;
        }

        return false;
    }

    public MediaStreamIdAttribute getMediaStreamId() {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        if (this.attributes.tryGetAttribute(AttributeKind.MediaStreamIdAttribute, value)) {
            return (MediaStreamIdAttribute) value.getValue();
        } else {
            return null;
        }
    }

    public PacketTimeAttribute getPacketTime() {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        if (this.attributes.tryGetAttribute(AttributeKind.PacketTimeAttribute, value)) {
            return (PacketTimeAttribute) value.getValue();
        } else {
            return null;
        }
    }

    /**
     * Returns an empty array, never null, when there are no rid attributes.
     */
    public RtpRidAttribute[] getRtpRids() {
        ArrayList<RtpRidAttribute> toReturn = new ArrayList<RtpRidAttribute>();
        ValueHolder<SdpAttribute[]> value = new ValueHolder<SdpAttribute[]>(null);
        if (this.attributes.tryGetAttributes(AttributeKind.RtpRidAttribute, value)) {
            for (SdpAttribute attr : value.getValue())
                toReturn.add((RtpRidAttribute) attr);
        }
        return toReturn.toArray(new RtpRidAttribute[0]);
    }

    /**
     * Keeps every rid whose id equals the argument, in collection order.
     */
    public RtpRidAttribute[] getRtpRidsById(String id) {
        ArrayList<RtpRidAttribute> toReturn = new ArrayList<RtpRidAttribute>();
        for (RtpRidAttribute rid : this.getRtpRids()) {
            if (ObjectUtil.areEqual(rid.getId(), id))
                toReturn.add(rid);
        }
        return toReturn.toArray(new RtpRidAttribute[0]);
    }

    public RtcpAttribute getRtcpAttribute() {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        if (this.attributes.tryGetAttribute(AttributeKind.RtcpAttribute, value)) {
            return (RtcpAttribute) value.getValue();
        } else {
            return null;
        }
    }



    /**
     * rtcp-mux counts as enabled either when the attribute itself is present or when a bundle-only
     * attribute is present.
     */
    public boolean isRtcpMuxEnabled() {
        boolean rtcpMux = hasRtcpMux(this.attributes);
        if (!rtcpMux) {
            if (getBundleOnlyAttribute(this.attributes) != null)
                rtcpMux = true;
        }

        return rtcpMux;
    }


    /**
     * Whatever the collection leaves in the holder is returned; a null result is replaced with an
     * empty array.
     */
    public SdpAttribute[] getRtpExtMaps() {
        ValueHolder<SdpAttribute[]> value = new ValueHolder<SdpAttribute[]>(null);
        this.attributes.tryGetAttributes(AttributeKind.RtpExtMapAttribute, value);
        SdpAttribute[] toReturn = value.getValue();
        if (toReturn == null)
            toReturn = new RtpExtMapAttribute[0];
        return toReturn;
    }

    /**
     * Convenience overload of findRtpMap for callers that do not need the position.
     */
    public RtpMapAttribute getRtpMap(int payloadType) {
        IntHolder _index = new IntHolder(-1);
        RtpMapAttribute toReturn = this.findRtpMap(payloadType, _index);
        _index.getValue();
        return toReturn;
    }

    /**
     * Returns the first rtpmap with the payload type and stores its position within the getRtpMaps
     * array, or leaves -1 and returns null. For example, with rtpmaps for 0, 8 and 96, payload
     * type 96 gives index 2.
     */
    public RtpMapAttribute findRtpMap(int payloadType, IntHolder _index) {
        _index.setValue(-1);
        RtpMapAttribute[] rtpmaps = this.getRtpMaps();
        for (int i = 0; i < ArrayUtil2.length(rtpmaps); i++) {
            RtpMapAttribute rtpMap = rtpmaps[i];
            if (rtpMap.getPayloadType() == payloadType) {
                _index.setValue(i);
                return rtpMap;
            }
        }
        return null;
    }

    /**
     * Convenience overload that discards the position of the match.
     */
    public RtpMapAttribute findRtpMapByEncoding(String encodingName, int clockRate, String encodingParameters) {
        IntHolder _index = new IntHolder(-1);
        RtpMapAttribute toReturn = this.findRtpMapByEncoding(encodingName, clockRate, encodingParameters, _index);
        _index.getValue();
        return toReturn;
    }

    /**
     * Encoding name, clock rate and encoding parameters must all match. The first match wins, and
     * its position within getRtpMaps is written to _index, which stays -1 when nothing matches.
     */
    public RtpMapAttribute findRtpMapByEncoding(String encodingName, int clockRate, String encodingParameters, IntHolder _index) {
        _index.setValue(-1);
        RtpMapAttribute[] rtpmaps = this.getRtpMaps();
        for (int i = 0; i < ArrayUtil2.length(rtpmaps); i++) {
            RtpMapAttribute rtpMap = rtpmaps[i];
            if (ObjectUtil.areEqual(rtpMap.getEncodingName(), encodingName) &&
                    rtpMap.getClockRate() == clockRate &&
                    ObjectUtil.areEqual(rtpMap.getEncodingParameters(), encodingParameters)) {
                _index.setValue(i);
                return rtpMap;
            }
        }
        return null;
    }

    /**
     * A typed snapshot; changing the returned array does not change the collection's membership.
     */
    public RtpMapAttribute[] getRtpMaps() {
        ArrayList<RtpMapAttribute> toReturn = new ArrayList<RtpMapAttribute>();
        ValueHolder<SdpAttribute[]> value = new ValueHolder<SdpAttribute[]>(null);
        if (this.attributes.tryGetAttributes(AttributeKind.RtpMapAttribute, value)) {
            for (SdpAttribute attr : value.getValue()) {
                toReturn.add((RtpMapAttribute) attr);
            }
        }
        return toReturn.toArray(new RtpMapAttribute[0]);
    }


    /**
     * Each SCTP getter returns the single attribute of its kind, or null when absent.
     */
    public SctpMapAttribute getSctpMap() {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        if (this.attributes.tryGetAttribute(AttributeKind.SctpMapAttribute, value)) {
            return (SctpMapAttribute) value.getValue();
        } else {
            return null;
        }
    }

    public SctpMaxMessageSizeAttribute getSctpMaxMessageSize() {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        if (this.attributes.tryGetAttribute(AttributeKind.SctpMaxMessageSizeAttribute, value)) {
            return (SctpMaxMessageSizeAttribute) value.getValue();
        } else {
            return null;
        }
    }

    public SctpPortAttribute getSctpPort() {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        if (this.attributes.tryGetAttribute(AttributeKind.SctpPortAttribute, value)) {
            return (SctpPortAttribute) value.getValue();
        } else {
            return null;
        }
    }


    public SetupAttribute getSetup() {
        return MediaDescription.getSetupAttribute(this.attributes);
    }

    /**
     * Returns null when the section has no simulcast attribute.
     */
    public SimulcastAttribute getSimulcast() {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        if (this.attributes.tryGetAttribute(AttributeKind.SimulcastAttribute, value)) {
            return (SimulcastAttribute) value.getValue();
        } else {
            return null;
        }
    }

    /**
     * Appends without checking for duplicates; toString writes bandwidths in insertion order.
     */
    public void addBandwidth(Bandwidth bandwidth) {
        bandwidths.add(bandwidth);
    }

    /**
     * Returns typed ssrc attributes in collection order.
     */
    public RtpSsrcAttribute[] getRtpSsrcs() {
        ValueHolder<SdpAttribute[]> value = new ValueHolder<SdpAttribute[]>(null);
        this.attributes.tryGetAttributes(AttributeKind.RtpSsrcAttribute, value);

        SdpAttribute[] attrs = value.getValue();

        ArrayList<RtpSsrcAttribute> toReturn = new ArrayList<RtpSsrcAttribute>();
        for (SdpAttribute attr : attrs)
            toReturn.add((RtpSsrcAttribute) attr);
        return toReturn.toArray(new RtpSsrcAttribute[0]);
    }

    /**
     * The attribute's class must be registered. A class that is only session-only fails with its
     * own message, and a class that is neither fails with a generic one.
     */
    public void addAttribute(SdpAttribute attribute) {
        Class type = attribute.getClass();
        boolean isRegistered = SdpAttribute.isRegistered(type);
        boolean isSessionOnly = SdpAttribute.isSessionOnly(type);
        if (!isRegistered && !isSessionOnly) {
            throw new RuntimeException(new Exception("Attribute is not registered."));
        } else if (isSessionOnly && !isRegistered) {
            throw new RuntimeException(new Exception("Attribute is session-only."));
        }

        // These two kinds are never stored in the collection. Each attaches to every rtpmap with
        // an equal payload type, or waits in unmatchedAttributes.
        if (ObjectUtil.areEqual(attribute.getKind(), AttributeKind.RtcpFeedbackAttribute) ||
                ObjectUtil.areEqual(attribute.getKind(), AttributeKind.FormatParametersAttribute)) {
            int payloadType = -1;
            RtcpFeedbackAttribute feedback = null;
            FormatParametersAttribute parameters = null;
            if (ObjectUtil.areEqual(attribute.getKind(), AttributeKind.RtcpFeedbackAttribute)) {
                feedback = (RtcpFeedbackAttribute) attribute;
                payloadType = feedback.getPayloadType();
            } else {
                parameters = (FormatParametersAttribute) attribute;
                payloadType = parameters.getPayloadType();
            }

            boolean attached = false;
            // Add to any matching rtpmap.
            if (payloadType > -1) {
                for (RtpMapAttribute rtpMap : getRtpMaps()) {
                    // There is no break here, so if several rtpmaps share the payload type, each
                    // of them receives the entry.
                    if (payloadType == rtpMap.getPayloadType()) {
                        if (feedback != null) {
                            rtpMap.addFormat(feedback);
                        }

                        if (parameters != null) {
                            rtpMap.setRtcpFeedback(parameters);
                        }

                        attached = true;
                    }
                }
            }

            if (!attached) {
                unmatchedAttributes.add(attribute);
            }
        } else {
            attributes.add(attribute);
        }

        // A newly added rtpmap adopts the parked entries with its payload type. For example, an
        // fmtp for 97 added before rtpmap 97 is moved onto it here and leaves unmatchedAttributes.
        if (ObjectUtil.areEqual(attribute.getKind(), AttributeKind.RtpMapAttribute)) {
            RtpMapAttribute rtpMap = (RtpMapAttribute) attribute;
            int payloadType = rtpMap.getPayloadType();

            // Iterates over a snapshot because matched entries are removed from the list inside
            // the loop, which would otherwise throw ConcurrentModificationException.
            for (SdpAttribute unmatchedAttribute : unmatchedAttributes.toArray(new SdpAttribute[0])) {
                if (ObjectUtil.areEqual(unmatchedAttribute.getKind(), AttributeKind.RtcpFeedbackAttribute)) {
                    RtcpFeedbackAttribute feedback = (RtcpFeedbackAttribute) unmatchedAttribute;
                    if (feedback.getPayloadType() == payloadType) {
                        rtpMap.addFormat(feedback);
                        unmatchedAttributes.remove(feedback);
                    }
                } else if (ObjectUtil.areEqual(unmatchedAttribute.getKind(), AttributeKind.FormatParametersAttribute)) {
                    FormatParametersAttribute feedback = (FormatParametersAttribute) unmatchedAttribute;
                    if (feedback.getPayloadType() == payloadType) {
                        rtpMap.setRtcpFeedback(feedback);
                        unmatchedAttributes.remove(feedback);
                    }
                }
            }
        }
    }

    /**
     * Returns false when there is no m-line or the rtpmap is not in the collection. Otherwise it
     * detaches the rtpmap's feedback and parameters and removes its payload type from the m-line
     * format list.
     */
    private boolean removeFormat(RtpMapAttribute rtpMap) {
        sdp.MediaDescription mediaAttr = this.getMedia();
        if (mediaAttr == null) {
            return false;
        }

        if (!this.removeAttribute(rtpMap)) {
            return false;
        }

        // The m-line tokens are compared as strings, so the payload type is formatted the same way
        // they are.
        String payloadTypeStr = IntegerStrings.toDecimalString(rtpMap.getPayloadType());

        RtcpFeedbackAttribute[] formats = rtpMap.getFormats();
        if (formats != null) {
            for (RtcpFeedbackAttribute format : formats) {
                this.removeAttribute(format);
            }
        }
        FormatParametersAttribute params = rtpMap.getRtcpFeedback();
        if (params != null) {
            this.removeAttribute(params);
        }

        // For example, the formats "96 97 98" become "96 98" when 97 is removed, because only
        // tokens exactly equal to the string are dropped.
        String formatsValue = mediaAttr.getFormats();
        if (formatsValue != null) {
            ArrayList<String> assignments = new ArrayList<String>();
            for (String assignment : StringUtil.split(formatsValue, new char[0])) {
                if (!ObjectUtil.areEqual(assignment, payloadTypeStr)) {
                    assignments.add(assignment);
                }
            }
            mediaAttr.setFormats(StringUtil.join(" ", assignments.toArray(new String[0])));
        }

        // Also remove rtpmaps whose format parameters refer to the removed payload type.
        for (RtpMapAttribute x : this.getRtpMaps()) {
            if (StringUtil.equals(x.getEncodingName(), "", StringComparison.InvariantCultureIgnoreCase)) {
                params = x.getRtcpFeedback();
                if (params != null &&
                        ObjectUtil.areEqual(params.getParameter(""), payloadTypeStr)) {
                    this.removeFormat(x);
                }
            }
        }

        // The result reflects only the removal of the rtpmap itself; the later steps do not change
        // it.
        return true;
    }

    public boolean hasBundleOnlyAttribute() {
        return (getBundleOnlyAttribute(this.attributes) != null);
    }

    /**
     * Returns the ssrcs of the first group with matching semantics, or null when no group matches.
     */
    public long[] getSsrcGroupValues(String semantic) {
        for (RtpSsrcGroupAttribute ssrcGroup : this.getRtpSsrcGroups()) {
            if (ObjectUtil.areEqual(ssrcGroup.getSemantics(), semantic))
                return ssrcGroup.getSsrcs();
        }
        return null;
    }

    /**
     * Format parameters are detached from the first rtpmap whose parameters have the same payload
     * type. Feedback is checked against each rtpmap's hasFormat until one reports it. Any other
     * kind is removed from the collection, and its result is returned.
     */
    public boolean removeAttribute(SdpAttribute attribute) {
        if (attribute.getKind() == AttributeKind.FormatParametersAttribute) {
            FormatParametersAttribute arg = (FormatParametersAttribute) attribute;
            boolean attached = false;

            // Remove this format parameter entry from any rtpmap entries which use it.
            for (RtpMapAttribute rtpmap : getRtpMaps()) {
                if (rtpmap.getRtcpFeedback() != null) {
                    // attached is overwritten for each rtpmap, so the result reflects the rtpmap
                    // where the loop stopped.
                    attached = (rtpmap.getRtcpFeedback().getPayloadType() == arg.getPayloadType());
                    if (attached) {
                        rtpmap.setRtcpFeedback(null);
                        break;
                    }
                }
            }

            return attached;
        } else if (attribute.getKind() == AttributeKind.RtcpFeedbackAttribute) {
            RtcpFeedbackAttribute arg = (RtcpFeedbackAttribute) attribute;
            boolean attached = false;

            // Remove this rtcp feedback entry from any rtpmaps it's attached to.
            for (RtpMapAttribute rtpmap : getRtpMaps()) {
                if (rtpmap.getFormats() != null) {
                    attached = rtpmap.hasFormat(arg);
                    if (attached) {
                        break;
                    }
                }
            }

            return attached;
        } else {
            return attributes.remove(attribute);
        }
    }

    /**
     * Reads the direction attribute from this section's own collection.
     */
    public NegotiationState getDirection() {
        return MediaDescription.getDirectionAttribute(this.attributes);
    }

    /**
     * Reflects only the presence of a muted attribute.
     */
    public boolean isMutedFlag() {
        return MediaDescription.isMuted(this.attributes);
    }

    /**
     * Filters the collection by scope, so attributes attached to rtpmaps are never returned.
     */
    private SdpAttribute[] getAttributesByCategory(AttributeScope category) {
        ArrayList<SdpAttribute> toReturn = new ArrayList<SdpAttribute>();
        for (SdpAttribute attr: this.attributes.getAll()) {
            if (ObjectUtil.areEqual(attr.getScope(), category))
                toReturn.add(attr);
        }
        return toReturn.toArray(new SdpAttribute[0]);
    }



    /**
     * Returns an empty array instead of null when there are no ICE candidates.
     */
    public SdpAttribute[] getIceCandidates() {
        ValueHolder<SdpAttribute[]> value = new ValueHolder<SdpAttribute[]>(null);
        if (attributes.tryGetAttributes(AttributeKind.IceCandidateAttribute, value)) {
            return value.getValue();
        }
        return new SdpAttribute[0];
    }

    /**
     * Returns every transport-scoped attribute, not only candidate lines.
     */
    public SdpAttribute[] getTransportCandidates() {
        return getAttributesByCategory(AttributeScope.Transport);
    }

    /**
     * Reorders the m-line payload types so that those whose rtpmap encoding matches the requested
     * names come first, in request order. For example, formats "96 97 98" with rtpmaps VP8, H264
     * and VP9 and the request ["h264","vp8"] become "97 96 98".
     */
    public boolean updateFormats(String[] formats) {
        sdp.MediaDescription mediaAttr = this.getMedia();
        if (mediaAttr == null) {
            return false;
        }

        String formatsValue = mediaAttr.getFormats();
        String[] assignments = StringUtil.split(formatsValue, new char[0]);
        ArrayList<String> updated = new ArrayList<>();
        ArrayList<RtpMapAttribute> rtpmaps = new ArrayList<RtpMapAttribute>();

        // Tokens that are not integers, and payload types without an rtpmap, are dropped from the
        // rewritten list.
        for (String assignment : assignments) {
            IntHolder payloadType = new IntHolder(0);
            if (IntParser2.tryParse(assignment, payloadType)) {
                RtpMapAttribute rtpmap = this.getRtpMap(payloadType.getValue());
                if (rtpmap != null) {
                    rtpmaps.add(rtpmap);
                }
            }
        }

        // Name matching ignores case; a requested name with no rtpmap contributes nothing, and
        // several rtpmaps with one name are all listed in rtpmap order.
        for (String format : formats) {
            for (RtpMapAttribute rtpmap : rtpmaps) {
                if (StringUtil.equals(rtpmap.getEncodingName(), format, StringComparison.InvariantCultureIgnoreCase)) {
                    String payloadTypeStr = IntegerStrings.toDecimalString(rtpmap.getPayloadType());
                    updated.add(payloadTypeStr);
                }
            }
        }

        // Append the remaining payload types that were not listed in the requested order.
        main_loop:
        for (RtpMapAttribute rtpmap : rtpmaps) {
            // The labelled continue skips an rtpmap whose payload type is already listed, so each
            // payload type appears once.
            for (String payloadTypeInUpdated : updated) {
                if (ObjectUtil.areEqual(payloadTypeInUpdated, IntegerStrings.toDecimalString(rtpmap.getPayloadType()))) {
                    continue main_loop;
                }
            }
            updated.add(IntegerStrings.toDecimalString(rtpmap.getPayloadType()));
        }

        // The list is rejoined with single spaces, and the method always returns true once an
        // m-line exists.
        mediaAttr.setFormats(StringUtil.join(" ", updated.toArray(new String[0])));

        return true;
    }


    public void addAttributeAt(SdpAttribute attribute, int index) {
        this.addAttribute(attribute);
    }

    /**
     * Passing -1 for both numeric criteria matches rtpmaps by encoding name alone.
     */
    public boolean removeRtpMaps(String encodingName) {
        return this.removeRtpMapsByPayloadType(encodingName, -1);
    }

    public boolean removeRtpMapsByPayloadType(String encodingName, int payloadType) {
        return this.removeRtpMapsMatching(encodingName, payloadType, -1);
    }

    /**
     * Encoding names are compared ignoring case, and -1 in either numeric argument turns that test
     * off. Each matching rtpmap goes through removeFormat, and the result is true if at least one
     * removal succeeded.
     */
    public boolean removeRtpMapsMatching(String encodingName, int payloadType, int clockRate) {
        RtpMapAttribute[] rtpmaps = this.getRtpMaps();
        boolean found = false;

        for (RtpMapAttribute x : rtpmaps) {
            if (StringUtil.equals(x.getEncodingName(), encodingName, StringComparison.InvariantCultureIgnoreCase) &&
                    (payloadType == -1 || payloadType == x.getClockRate()) &&
                    (clockRate == -1 || ObjectUtil.areEqual(IntegerStrings.toDecimalString(clockRate), x.getEncodingParameters()))) {
                if (this.removeFormat(x)) {
                    found = true;
                }
            }
        }

        return found;
    }

    /**
     * Returns false when no rtpmap has the payload type. Otherwise it makes sure parameters exist,
     * creating and adding a FormatParametersAttribute when needed, and then stores the name and
     * value on them.
     */
    public boolean setFormatParameter(int payloadType, String name, String value) {
        IntHolder index = new IntHolder(-1);

        RtpMapAttribute rtpMap = this.findRtpMap(payloadType, index);
        int i = index.getValue();
        if (rtpMap == null) {
            return false;
        }

        FormatParametersAttribute formatParams = rtpMap.getRtcpFeedback();
        if (formatParams == null) {
            formatParams = this.findFormatParameters(payloadType);
            if (formatParams == null) {
                formatParams = new FormatParametersAttribute(payloadType);
                // addAttribute also attaches the new parameters to every rtpmap with this payload
                // type, and the next statement sets them explicitly on the one found.
                this.addAttributeAt(formatParams, i + 1);
            }
            rtpMap.setRtcpFeedback(formatParams);
        }

        formatParams.setParameter(name, value);

        return true;
    }


    /**
     * Returns null when no rtpmap has the payload type or no parameters are attached to it.
     * Otherwise it returns whatever tryGetParameter leaves in a holder that starts as null.
     */
    public String getFormatParameter(int payloadType, String name) {
        RtpMapAttribute rtpMap = this.getRtpMap(payloadType);
        if (rtpMap == null) {
            return null;
        }

        FormatParametersAttribute formatParams = rtpMap.getRtcpFeedback();
        if (formatParams == null) {
            formatParams = this.findFormatParameters(payloadType);
            if (formatParams == null) {
                return null;
            }
            rtpMap.setRtcpFeedback(formatParams);
        }

        ValueHolder<String> value = new ValueHolder<String>(null);
        formatParams.tryGetParameter(name, value);

        return value.getValue();
    }


    /**
     * Returns the parameters attached to the first rtpmap with the payload type, or null when
     * there is no such rtpmap or it has none.
     */
    public FormatParametersAttribute findFormatParameters(int payloadType) {
        ValueHolder<SdpAttribute[]> value = new ValueHolder<SdpAttribute[]>(null);
        if (attributes.tryGetAttributes(AttributeKind.RtpMapAttribute, value) && value.getValue() != null) {
            for (SdpAttribute attr : value.getValue()) {
                RtpMapAttribute rtpmap = (RtpMapAttribute) attr;
                if (rtpmap.getPayloadType() == payloadType) {
                    return rtpmap.getRtcpFeedback();
                }
            }
        }
        return null;
    }

    /**
     * Iterates an array snapshot, so removing entries from the collection during the loop does not
     * disturb it.
     */
    void removeIdenticalAttributes() {
        for (SdpAttribute attr : getIdenticalAttributes()) {
            attributes.remove(attr);
        }
    }

    /**
     * Uses the same snapshot approach for transport-scoped attributes.
     */
    void removeTransportAttributes() {
        for (SdpAttribute attr : getTransportCandidates()) {
            attributes.remove(attr);
        }
    }

    public SdpAttribute[] getIceOptions() {
        return getIceOptionsAttributes(this.attributes);
    }

    /**
     * Returns an empty array instead of null when there are no ICE options.
     */
    static SdpAttribute[] getIceOptionsAttributes(AttributeCollection attributes) {
        ValueHolder<SdpAttribute[]> value = new ValueHolder<SdpAttribute[]>(null);
        if (attributes.tryGetAttributes(AttributeKind.IceOptionsAttribute, value)) {
            return value.getValue();
        }
        return new SdpAttribute[0];
    }

    public IcePasswordAttribute getIcePassword() {
        return getIcePasswordAttribute(this.attributes);
    }

    /**
     * Returns null when there is no ICE password attribute.
     */
    static IcePasswordAttribute getIcePasswordAttribute(AttributeCollection attributes) {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        if (attributes.tryGetAttribute(AttributeKind.IcePasswordAttribute, value)) {
            return (IcePasswordAttribute) value.getValue();
        } else {
            return null;
        }
    }

    public IceUfragAttribute getIceUfrag() {
        return getIceUfragAttribute(this.attributes);
    }

    /**
     * Returns null when there is no ICE ufrag attribute.
     */
    static IceUfragAttribute getIceUfragAttribute(AttributeCollection attributes) {
        ValueHolder<SdpAttribute> value = new ValueHolder<SdpAttribute>(null);
        if (attributes.tryGetAttribute(AttributeKind.IceUfragAttribute, value)) {
            return (IceUfragAttribute) value.getValue();
        } else {
            return null;
        }
    }

    /**
     * Calling this twice with the same value has the same effect as calling it once. true adds one
     * RtcpMuxAttribute only if none exists; false removes all attributes of that kind.
     */
    public void setRtcpMux(boolean value) {
        boolean rtcpMux = hasRtcpMux(this.attributes);

        if (value) {
            if (!rtcpMux)
                this.addAttribute(new RtcpMuxAttribute());
        } else {
            if (rtcpMux)
                this.attributes.removeByType(AttributeKind.RtcpMuxAttribute);
        }
    }

    /**
     * The setup attribute is passed to the collection's set rather than appended with add.
     */
    public void setSetup(SetupAttribute setup) {
        this.attributes.set(setup);
    }

    public void setInformation(String value) {
        information = value;
    }

    public void setConnection(ConnectionData connection) {
        this.connection = connection;
    }

    public void setEncryptionKey(sdp.EncryptionKey key) {
        encryptionKey = key;
    }

    /**
     * DirectionAttribute.create builds the attribute for the requested state, which is then passed
     * to the collection's set.
     */
    public void setDirection(NegotiationState direction) {
        DirectionAttribute attr = DirectionAttribute.create(direction);
        this.attributes.set(attr);
    }

    /**
     * true sets a MutedAttribute. false removes every muted attribute found through
     * removeAttribute, which for this kind removes it from the collection.
     */
    public void setMuted(boolean value) {
        if (value) {
            MutedAttribute attr = new MutedAttribute(value);
            this.attributes.set(attr);
        } else {
            ValueHolder<SdpAttribute[]> mutedAttributes = new ValueHolder<SdpAttribute[]>(null);
            if (attributes.tryGetAttributes(AttributeKind.MutedAttribute, mutedAttributes)) {
                for (SdpAttribute attr : mutedAttributes.getValue()) {
                    removeAttribute(attr);
                }
            }
        }
    }

    /**
     * Returns the attributes whose scope is Identical; removeCandidates deletes exactly these.
     */
    public SdpAttribute[] getIdenticalAttributes() {
        return getAttributesByCategory(AttributeScope.Identical);
    }


    /**
     * Lines are written in this order: the m-line, then i=, c=, each bandwidth, k=, and finally
     * the attributes, each ending with CRLF. Each rtpmap is followed by its feedback and then its
     * format parameters.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // This set compares by identity. A wildcard object shared by rtpmaps 96 and 97 is written
        // only after the 96 rtpmap, while feedback with a concrete payload type is written every
        // time.
        java.util.Set<RtcpFeedbackAttribute> writtenWildcards = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

        StringBuilders.appendString(sb, StringUtil.concat(this.getMedia().toString(), "\r\n"));
        if (this.getInformation() != null)
            StringBuilders.appendString(sb, StringUtil.concat("i=", this.getInformation(), "\r\n"));
        if (this.getConnection() != null)
            StringBuilders.appendString(sb, StringUtil.concat(this.getConnection().toString(), "\r\n"));
        for (Bandwidth bandwidth : getBandwidths())
            StringBuilders.appendString(sb, StringUtil.concat(bandwidth.toString(), "\r\n"));
        if (this.getEncryptionKey() != null)
        {
            StringBuilders.appendString(sb, StringUtil.concat(this.getEncryptionKey().toString(), "\r\n"));
        }
        for (SdpAttribute attribute : attributes.getAll())
        {
            StringBuilders.appendString(sb, StringUtil.concat(attribute.toString(), "\r\n"));
            if (ObjectUtil.areEqual(attribute.getKind(), AttributeKind.RtpMapAttribute))
            {
                RtpMapAttribute rtpMap = (RtpMapAttribute) attribute;
                RtcpFeedbackAttribute[] formats = rtpMap.getFormats();
                if (formats != null)
                {
                    for (RtcpFeedbackAttribute format : formats)
                    {
                        if (format.getPayloadType() == -1 && !writtenWildcards.add(format))
                            continue;
                        StringBuilders.appendString(sb, StringUtil.concat(format.toString(), "\r\n"));
                    }
                }
                SdpAttribute params = rtpMap.getRtcpFeedback();
                if (params != null)
                {
                    StringBuilders.appendString(sb, StringUtil.concat(params.toString(), "\r\n"));
                }
            }
        }

        return sb.toString();
    }

}
