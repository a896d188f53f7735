/*
 * Models one SDP media section: the media line held as a MediaDescription, optional i=, c=, b= and
 * k= values, and its a= attributes. Most attributes sit in an AttributeStore and are read back
 * through tryGetFirst or tryGetAll with ValueHolder out parameters. RTCP feedback and format
 * parameters instead hang off the RtpMap codec whose payload type they name, and wait in a pending
 * list when that codec is not present yet. parse builds the object from text, codec edits keep the
 * media line's format list in step, and toString writes each codec followed by its feedback and
 * format parameters, every line ending in CRLF.
 */
package sdp;

import lanvozo.StringUtil;

import lanvozo.IntegerStrings;

import lanvozo.ObjectUtil;

import lanvozo.StringComparison;

import lanvozo.IntHolder;

import lanvozo.ArrayUtil2;
import lanvozo.IntParser2;
import lanvozo.MapUtil;
import lanvozo.NegotiationState;
import lanvozo.StringBuilders;
import lanvozo.ValueHolder;

import ice.IceFingerprintAttribute;
import ice.IcePasswordAttribute;
import ice.IceUfragAttribute;
import rtcp.RtcpAttribute;
import rtcp.RtcpFeedbackAttribute;
import rtcp.RtcpMuxAttribute;
import rtp.RtpExtMapAttribute;
import rtp.RtpMapAttribute;
import rtp.RtpRidAttribute;
import rtp.RtpSsrcAttribute;
import rtp.RtpSsrcGroupAttribute;
import rtp.SimulcastAttribute;
import sctp.SctpMapAttribute;
import sctp.SctpMaxMessageSizeAttribute;
import sctp.SctpPortAttribute;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every instance holds a non-null MediaDescription fixed at construction, since setMedia is
 * private and only the constructor calls it.
 */
public class MediaDescription2
{
    /**
     * Text of the i= line without its two-character prefix; null means toString writes no i= line.
     */
    private String _Information;

    public String getInformation()
    {
        return this._Information;
    }

    public void setInformation(String value)
    {
        this._Information = value;
    }

    private MediaDescription _Media;

    public MediaDescription getMedia()
    {
        return this._Media;
    }

    private void setMedia(MediaDescription value)
    {
        this._Media = value;
    }

    /**
     * Parsed c= line; when null, toString leaves it out.
     */
    private Connection _Connection;

    public Connection getConnection()
    {
        return this._Connection;
    }

    public void setConnection(Connection value)
    {
        this._Connection = value;
    }

    /**
     * Parsed k= line; when non-null, toString writes it after the bandwidth lines.
     */
    private EncryptionKey _EncryptionKey;

    public void setEncryptionKey(EncryptionKey value)
    {
        this._EncryptionKey = value;
    }

    /**
     * b= lines in insertion order, kept outside the attribute store; duplicates are allowed, and
     * removeBandwidth drops only the first entry equal to its argument.
     */
    private ArrayList<HostPort> bandwidths;

    /**
     * Holds every attribute except RTCP feedback and format parameters, which live on the RtpMap
     * codecs they belong to; store order is the order toString and getAllAttributes use.
     */
    private AttributeStore attributes;

    // Feedback and format parameters whose codec has not been added yet.
    private ArrayList<Attribute> pendingAttributes;

    /**
     * Throws a RuntimeException wrapping an Exception when media is null, so getMedia cannot
     * return null afterwards.
     */
    public MediaDescription2(MediaDescription media)
    {
        this.bandwidths = new ArrayList<HostPort>();
        this.attributes = new AttributeStore();
        this.pendingAttributes = new ArrayList<Attribute>();

        if (media == null)
        {
            throw new RuntimeException(new Exception("media cannot be null."));
        }

        this.setMedia(media);
    }

    /**
     * Presence alone decides: the first muted attribute is fetched but its contents are never
     * read, so any muted attribute in the store counts.
     */
    static boolean isMuted(AttributeStore attributes)
    {
        ValueHolder<Attribute> mutedAttributeHolder = new ValueHolder<Attribute>(null);
        boolean hasMutedAttribute = attributes.tryGetFirst(AttributeType.MutedAttribute, mutedAttributeHolder);
        Attribute mutedAttribute = (Attribute) mutedAttributeHolder.getValue();

        return hasMutedAttribute;
    }

    public boolean isMuted()
    {
        return MediaDescription2.isMuted(this.attributes);
    }

    /**
     * True when the given store holds at least one rtcp-mux attribute; bundle-only is not
     * considered here, unlike isRtcpMuxEnabled.
     */
    static boolean isRtcpMux(AttributeStore attributes)
    {
        ValueHolder<Attribute> rtcpMuxHolder = new ValueHolder<Attribute>(null);
        boolean hasRtcpMux = attributes.tryGetFirst(AttributeType.RtcpMuxAttribute, rtcpMuxHolder);
        Attribute rtcpMux = (Attribute) rtcpMuxHolder.getValue();

        return hasRtcpMux;
    }

    /**
     * Returns every extmap attribute in store order, or a new empty array when there are none, so
     * callers can loop without a null check.
     */
    static Attribute[] findRtpExtMaps(AttributeStore attributes)
    {
        ValueHolder<Attribute[]> rtpExtMapsHolder = new ValueHolder<Attribute[]>(null);
        boolean hasRtpExtMaps = attributes.tryGetAll(AttributeType.RtpExtMapAttribute, rtpExtMapsHolder);
        Attribute[] rtpExtMaps = rtpExtMapsHolder.getValue();

        return hasRtpExtMaps
            ? rtpExtMaps
            : new Attribute[0];
    }

    /**
     * Adds an rtcp-mux attribute only when none exists, and turning it off removes all attributes
     * of that type, so repeating a call with the same value changes nothing.
     */
    public void setRtcpMux(boolean value)
    {
        boolean wasRtcpMux = MediaDescription2.isRtcpMux(this.attributes);

        if (value)
        {
            if (!wasRtcpMux)
            {
                // Goes through addAttribute, so the registration checks apply.
                this.addAttribute(new RtcpMuxAttribute());
            }
        }
        else
        {
            if (wasRtcpMux)
            {
                this.attributes.removeByType(AttributeType.RtcpMuxAttribute);
            }
        }
    }

    /**
     * Returns the first setup attribute cast to SetupLine, or null when the store holds none.
     */
    static SetupLine findSetup(AttributeStore attributes)
    {
        ValueHolder<Attribute> setupHolder = new ValueHolder<Attribute>(null);
        boolean hasSetup = attributes.tryGetFirst(AttributeType.SetupAttribute, setupHolder);
        Attribute setup = setupHolder.getValue();

        return hasSetup
            ? (SetupLine) setup
            : null;
    }

    /**
     * Uses the store's set rather than addAttribute, so no registration check runs here.
     */
    public void setSetup(SetupLine value)
    {
        this.attributes.set(value);
    }

    /**
     * Compares the media line's type with the video name from MediaTypeNames; addContent depends
     * on this test.
     */
    public boolean isVideo()
    {
        return this.isMediaOfType(MediaTypeNames.getVideoName());
    }

    public boolean isAudio()
    {
        return this.isMediaOfType(MediaTypeNames.getAudioName());
    }

    /**
     * Only the first of possibly several bundle-only attributes is returned; null means none,
     * which isBundleOnly and isRtcpMuxEnabled read as false.
     */
    static Attribute findBundleOnly(AttributeStore attributes)
    {
        ValueHolder<Attribute[]> bundleOnlyHolder = new ValueHolder<Attribute[]>(null);
        boolean hasBundleOnly = attributes.tryGetAll(AttributeType.BundleOnlyAttribute, bundleOnlyHolder);
        Attribute[] bundleOnly = bundleOnlyHolder.getValue();

        return (hasBundleOnly
            && (ArrayUtil2.length(bundleOnly) > 0))
            ? bundleOnly[0]
            : null;
    }

    /**
     * Scans every group attribute and returns at the first with Bundling semantics; a store whose
     * groups all have other semantics gives false.
     */
    static boolean hasBundleGroup(AttributeStore attributes)
    {
        ValueHolder<Attribute[]> groupsHolder = new ValueHolder<Attribute[]>(null);
        boolean hasGroups = attributes.tryGetAll(AttributeType.GroupAttribute, groupsHolder);
        Attribute[] groups = groupsHolder.getValue();

        if (hasGroups)
        {
            for (Attribute a : groups)
            {
                if (ObjectUtil.areEqual(((GroupAttribute) a).getSemantics(), GroupSemantic.Bundling))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds the attribute with DirectionAttribute.fromDirection and hands it to the store's set,
     * bypassing addAttribute.
     */
    public void setDirection(NegotiationState value)
    {
        DirectionAttribute attr = DirectionAttribute.fromDirection(value);
        this.attributes.set(attr);
    }

    /**
     * Reads the first direction attribute; with none present the result is NegotiationState.Unset
     * rather than null.
     */
    static NegotiationState findDirection(AttributeStore attributes)
    {
        ValueHolder<Attribute> directionHolder = new ValueHolder<Attribute>(null);
        boolean hasDirection = attributes.tryGetFirst(AttributeType.DirectionAttribute, directionHolder);
        Attribute direction = directionHolder.getValue();

        return hasDirection
            ? ((DirectionAttribute) direction).getDirection()
            : NegotiationState.Unset;
    }

    /**
     * Copies, in store order, each stored attribute whose category equals the given one; the
     * Transport and Identical lookups both use it. Feedback and format parameters are never seen
     * because they are not in the store.
     */
    private Attribute[] filterAttributesByTransport(AttributeCategory category)
    {
        ArrayList<Attribute> list = new ArrayList<Attribute>();

        for (Attribute a : this.attributes.getAll())
        {
            if (ObjectUtil.areEqual(a.getAttributeCategory(), category))
            {
                list.add(a);
            }
        }

        return list.toArray(new Attribute[0]);
    }

    /**
     * Both isVideo and isAudio come through here.
     */
    private boolean isMediaOfType(String mediaType)
    {
        MediaDescription media = this.getMedia();
        return media != null && ObjectUtil.areEqual(media.getMediaType(), mediaType);
    }

    /**
     * The first token must start with 'm'; any other first letter returns null instead of
     * throwing. Three maps keyed by decimal payload-type text let feedback and format parameters
     * meet their codec in either order, and whichever side arrives second makes the link. For
     * example, a=fmtp:96 seen before a=rtpmap:96 is held in formatParametersMap and attached when
     * the rtpmap token is reached.
     */
    public static MediaDescription2 parse(String line)
    {
        String[] tokens = StringTokens.splitNonEmpty(line);

        char mediaType = tokens[0].charAt(0);

        if (mediaType != 'm')
        {
            return null;
        }

        // Only the first token becomes the media line; its formats string is what removeCodec and
        // reorderCodecs later rewrite.
        MediaDescription mediaDescription = MediaDescription.parse(tokens[0]);

        MediaDescription2 media = new MediaDescription2(mediaDescription);

        HashMap<String, FormatParameters> formatParametersMap = new HashMap<String, FormatParameters>();
        HashMap<String, RtpMapAttribute> rtpMapMap = new HashMap<String, RtpMapAttribute>();
        HashMap<String, ArrayList<RtcpFeedbackAttribute>> rtcpFeedbackMap = new HashMap<String, ArrayList<RtcpFeedbackAttribute>>();

        for (int i = 1; i < ArrayUtil2.length(tokens); i++)
        {
            String token = tokens[i];

            // Each a= token is parsed once; feedback and format parameters skip
            // media.addAttribute, so they reach neither the store nor the pending list and are
            // linked through the maps instead.
            if (token.charAt(0) == 'a')
            {
                Attribute attribute = Attribute.parse(token);

                if (!ObjectUtil.areEqual(attribute.getAttributeType(), AttributeType.RtcpFeedbackAttribute)
                    && !ObjectUtil.areEqual(attribute.getAttributeType(), AttributeType.FormatParametersAttribute))
                {
                    media.addAttribute(attribute);

                    if (ObjectUtil.areEqual(attribute.getAttributeType(), AttributeType.RtpMapAttribute))
                    {
                        RtpMapAttribute rtpMap = (RtpMapAttribute) attribute;
                        // Keys are decimal strings, so payload type 96 is stored and looked up as
                        // "96" in all three maps.
                        String payloadType = IntegerStrings.toDecimalString(rtpMap.getPayloadType());

                        MapUtil.put(MapUtil.asMap(rtpMapMap), payloadType, rtpMap);

                        ValueHolder<FormatParameters> formatParametersHolder = new ValueHolder<FormatParameters>(null);
                        boolean hasFormatParameters = MapUtil.tryGet(formatParametersMap, payloadType, formatParametersHolder);
                        FormatParameters formatParameters = formatParametersHolder.getValue();

                        // Format parameters that arrived before this rtpmap are attached now.
                        if (hasFormatParameters)
                        {
                            rtpMap.setFormatParametersAttribute(formatParameters);
                        }

                        ValueHolder<ArrayList<RtcpFeedbackAttribute>> rtcpFeedbackListHolder = new ValueHolder<ArrayList<RtcpFeedbackAttribute>>(null);
                        boolean hasRtcpFeedbacks = MapUtil.tryGet(rtcpFeedbackMap, payloadType, rtcpFeedbackListHolder);
                        ArrayList<RtcpFeedbackAttribute> rtcpFeedbacks = rtcpFeedbackListHolder.getValue();

                        // Feedback gathered earlier for this payload type is attached as one
                        // array; wildcard feedback kept under "-1" is not looked up here, so it
                        // reaches only rtpmaps that came before it.
                        if (hasRtcpFeedbacks)
                        {
                            rtpMap.setRtcpFeedbackAttributes(rtcpFeedbacks.toArray(new RtcpFeedbackAttribute[0]));
                        }
                    }
                }
                else if (ObjectUtil.areEqual(attribute.getAttributeType(), AttributeType.RtcpFeedbackAttribute))
                {
                    RtcpFeedbackAttribute rtcpFeedback = (RtcpFeedbackAttribute) attribute;
                    String payloadType = IntegerStrings.toDecimalString(rtcpFeedback.getPayloadType());

                    ValueHolder<ArrayList<RtcpFeedbackAttribute>> rtcpFeedbackListHolder = new ValueHolder<ArrayList<RtcpFeedbackAttribute>>(null);
                    boolean hasList = MapUtil.tryGet(rtcpFeedbackMap, payloadType, rtcpFeedbackListHolder);
                    ArrayList<RtcpFeedbackAttribute> rtcpFeedbackList = rtcpFeedbackListHolder.getValue();

                    // The first feedback for a payload type starts a new list; later ones append
                    // to that same list, which is put back into the map each time.
                    if (!hasList)
                    {
                        rtcpFeedbackList = new ArrayList<RtcpFeedbackAttribute>();
                    }

                    rtcpFeedbackList.add(rtcpFeedback);

                    MapUtil.put(MapUtil.asMap(rtcpFeedbackMap), payloadType, rtcpFeedbackList);

                    // Payload type -1 applies the feedback to every codec seen so far.
                    if (ObjectUtil.areEqual(payloadType, "-1"))
                    {
                        for (String pt : MapUtil.keys(rtpMapMap))
                        {
                            RtpMapAttribute item = MapUtil.asMap(rtpMapMap).get(pt);
                            // Each wildcard entry is added to the codec on its own rather than
                            // replacing the codec's list.
                            item.addRtcpFeedbackAttribute(rtcpFeedback);
                        }
                    }
                    else
                    {
                        ValueHolder<RtpMapAttribute> rtpMapHolder = new ValueHolder<RtpMapAttribute>(null);
                        boolean hasRtpMap = MapUtil.tryGet(rtpMapMap, payloadType, rtpMapHolder);
                        RtpMapAttribute rtpMap = rtpMapHolder.getValue();

                        if (hasRtpMap)
                        {
                            // The whole accumulated list replaces the codec's feedback each time,
                            // so after a second a=rtcp-fb:96 line the codec holds both entries in
                            // arrival order, with the first not doubled.
                            rtpMap.setRtcpFeedbackAttributes(rtcpFeedbackList.toArray(new RtcpFeedbackAttribute[0]));
                        }
                    }
                }
                else if (ObjectUtil.areEqual(attribute.getAttributeType(), AttributeType.FormatParametersAttribute))
                {
                    FormatParameters formatParameters = (FormatParameters) attribute;
                    // Format parameters are keyed by their format number; a later fmtp with the
                    // same number fills the codec's single format-parameters slot again.
                    String payloadType = IntegerStrings.toDecimalString(formatParameters.getFormat());

                    MapUtil.put(MapUtil.asMap(formatParametersMap), payloadType, formatParameters);

                    ValueHolder<RtpMapAttribute> rtpMapHolder = new ValueHolder<RtpMapAttribute>(null);
                    boolean hasRtpMap = MapUtil.tryGet(rtpMapMap, payloadType, rtpMapHolder);
                    RtpMapAttribute rtpMap = rtpMapHolder.getValue();

                    if (hasRtpMap)
                    {
                        rtpMap.setFormatParametersAttribute(formatParameters);
                    }
                }
            }

            // These checks run for every token, a= tokens included, which fail them because their
            // first letter is 'a'; tokens starting with any other letter are skipped.
            if (token.charAt(0) == 'i')
            {
                // substring(2) drops the leading i= so only the text is kept; toString adds the
                // prefix back.
                media.setInformation(token.substring(2));
            }
            else if (token.charAt(0) == 'c')
            {
                media.setConnection(Connection.parse(token));
            }
            else if (token.charAt(0) == 'b')
            {
                // Bandwidth lines go through HostPort.parse and keep their arrival order.
                media.addBandwidth(HostPort.parse(token));
            }
            else if (token.charAt(0) == 'k')
            {
                media.setEncryptionKey(EncryptionKey.parse(token));
            }
        }

        return media;
    }

    /**
     * Adds the attribute only to a video section that has no content attribute yet; for other
     * media, a null argument or an existing one it changes nothing and returns false.
     */
    public boolean addContent(ContentAttribute contentAttribute)
    {
        if (this.isVideo()
            && contentAttribute != null
            && this.getContent() == null)
        {
            this.addAttribute(contentAttribute);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Unlike the other array finders here, this returns null rather than an empty array when no
     * crypto attribute exists, so getCrypto callers must check for null. Each element is cast one
     * by one into a new CryptoAttribute array of the same length.
     */
    static CryptoAttribute[] findCrypto(AttributeStore attributes)
    {
        ValueHolder<Attribute[]> cryptoHolder = new ValueHolder<Attribute[]>(null);
        boolean hasCrypto = attributes.tryGetAll(AttributeType.CryptoAttribute, cryptoHolder);
        Attribute[] crypto = cryptoHolder.getValue();

        if (hasCrypto)
        {
            CryptoAttribute[] cryptoAttributes = new CryptoAttribute[ArrayUtil2.length(crypto)];
            int index = 0;

            for (Attribute i : crypto)
            {
                cryptoAttributes[index] = (CryptoAttribute) i;
                index++;
            }

            return cryptoAttributes;
        }

        return null;
    }

    /**
     * First mid attribute or null; a second one, if present, is never returned.
     */
    public MediaStreamIdAttribute getMediaStreamId()
    {
        ValueHolder<Attribute> midHolder = new ValueHolder<Attribute>(null);
        boolean hasMid = this.attributes.tryGetFirst(AttributeType.MediaStreamIdAttribute, midHolder);
        Attribute mid = midHolder.getValue();

        return hasMid
            ? (MediaStreamIdAttribute) mid
            : null;
    }

    /**
     * First ptime attribute or null.
     */
    public PacketTimeAttribute getPacketTime()
    {
        ValueHolder<Attribute> packetTimeHolder = new ValueHolder<Attribute>(null);
        boolean hasPacketTime = this.attributes.tryGetFirst(AttributeType.PacketTimeAttribute, packetTimeHolder);
        Attribute ptime = packetTimeHolder.getValue();

        return hasPacketTime
            ? (PacketTimeAttribute) ptime
            : null;
    }

    /**
     * Copies every rid attribute into a typed array, which is empty rather than null when there
     * are none.
     */
    public RtpRidAttribute[] getRtpRids()
    {
        ArrayList<RtpRidAttribute> list = new ArrayList<RtpRidAttribute>();

        ValueHolder<Attribute[]> ridsHolder = new ValueHolder<Attribute[]>(null);
        boolean hasRids = this.attributes.tryGetAll(AttributeType.RtpRidAttribute, ridsHolder);
        Attribute[] rids = ridsHolder.getValue();

        if (hasRids)
        {
            for (Attribute rid : rids)
            {
                list.add((RtpRidAttribute)rid);
            }
        }

        return list.toArray(new RtpRidAttribute[0]);
    }

    /**
     * Filters getRtpRids by id through ObjectUtil.areEqual; the result keeps store order and may
     * be empty.
     */
    public RtpRidAttribute[] getRtpRidsById(String id)
    {
        ArrayList<RtpRidAttribute> list = new ArrayList<RtpRidAttribute>();

        for (RtpRidAttribute rid : this.getRtpRids())
        {
            if (ObjectUtil.areEqual(rid.getId(), id))
            {
                list.add(rid);
            }
        }

        return list.toArray(new RtpRidAttribute[0]);
    }

    /**
     * May return null, unlike most array getters in this class.
     */
    public CryptoAttribute[] getCrypto()
    {
        return MediaDescription2.findCrypto(this.attributes);
    }

    public RtcpAttribute getRtcp()
    {
        ValueHolder<Attribute> rtcpHolder = new ValueHolder<Attribute>(null);
        boolean hasRtcp = this.attributes.tryGetFirst(AttributeType.RtcpAttribute, rtcpHolder);
        Attribute rtcp = rtcpHolder.getValue();

        return hasRtcp
            ? (RtcpAttribute) rtcp
            : null;
    }

    /**
     * Bundle-only counts as multiplexing here: the result is true when rtcp-mux is present or,
     * failing that, any bundle-only attribute is.
     */
    public boolean isRtcpMuxEnabled()
    {
        boolean enabled = MediaDescription2.isRtcpMux(this.attributes);

        if (!enabled)
        {
            enabled = MediaDescription2.findBundleOnly(this.attributes) != null;
        }

        return enabled;
    }

    /**
     * Feedback and format parameters are not in the store, so they are taken off the codecs that
     * hold them; every other type goes to the store's remove.
     */
    public boolean removeAttribute(Attribute attribute)
    {
        AttributeType type = attribute.getAttributeType();

        if (type == AttributeType.FormatParametersAttribute)
        {
            FormatParameters formatParameters = (FormatParameters)attribute;
            for (RtpMapAttribute codec : this.getCodecs())
            {
                if (codec.getFormatParametersAttribute() != null)
                {
                    // Matches on format number alone, so the first codec whose format parameters
                    // carry that number loses them, whether or not it holds the very object passed
                    // in.
                    boolean wasRemoved = codec.getFormatParametersAttribute().getFormat() == formatParameters.getFormat();

                    if (wasRemoved)
                    {
                        codec.setFormatParametersAttribute(null);
                        // Stops at the first match; other codecs with the same format number keep
                        // theirs.
                        return wasRemoved;
                    }
                }
            }
        }
        else if (type == AttributeType.RtcpFeedbackAttribute)
        {
            RtcpFeedbackAttribute rtcpFeedback = (RtcpFeedbackAttribute)attribute;
            for (RtpMapAttribute codec : this.getCodecs())
            {
                if (codec.getRtcpFeedbackAttributes() != null)
                {
                    // The loop stops at the first codec from which removal succeeds, so a wildcard
                    // entry shared by several codecs stays on the others.
                    boolean wasRemoved = codec.removeRtcpFeedbackAttribute(rtcpFeedback);

                    if (wasRemoved)
                    {
                        return wasRemoved;
                    }
                }
            }
        }
        else
        {
            return this.attributes.remove(attribute);
        }

        // Reached when no codec held the given feedback or format parameters; the pending list is
        // not searched.
        return false;
    }

    /**
     * Registered classes pass the checks; an unregistered class fails with one of two messages
     * depending on whether it is marked session-only. Feedback and format parameters are then
     * routed to codecs or the pending list, everything else to the store, and an added rtpmap
     * finally claims pending entries with its payload type.
     */
    public void addAttribute(Attribute attribute)
    {
        boolean isRegistered = Attribute.isRegistered(attribute.getClass());
        boolean isSessionOnly = Attribute.isSessionOnly(attribute.getClass());

        if ((!isRegistered) && (!isSessionOnly))
        {
            throw new RuntimeException(new Exception("Attribute is not registered."));
        }

        // A class that is session-only but not registered gets its own message; a registered class
        // passes both checks whatever its session-only flag.
        if ((isSessionOnly) && (!isRegistered))
        {
            throw new RuntimeException(new Exception("Attribute is session-only."));
        }

        if (ObjectUtil.areEqual(attribute.getAttributeType(), AttributeType.RtcpFeedbackAttribute)
            || ObjectUtil.areEqual(attribute.getAttributeType(), AttributeType.FormatParametersAttribute))
        {
            RtcpFeedbackAttribute rtcpFeedback = null;
            FormatParameters formatParameters = null;
            int payloadType = -1;

            if (ObjectUtil.areEqual(attribute.getAttributeType(), AttributeType.RtcpFeedbackAttribute))
            {
                rtcpFeedback = (RtcpFeedbackAttribute)attribute;
                payloadType = rtcpFeedback.getPayloadType();
            }
            else
            {
                formatParameters = (FormatParameters)attribute;
                payloadType = formatParameters.getFormat();
            }

            boolean isAdded = false;

            // A negative payload type, such as wildcard feedback with -1, skips matching and goes
            // straight to the pending list.
            if (payloadType > -1)
            {
                // There is no break, so every codec with this payload type receives the attribute.
                for (RtpMapAttribute codec : this.getCodecs())
                {
                    if (payloadType == codec.getPayloadType())
                    {
                        if (rtcpFeedback != null)
                        {
                            codec.addRtcpFeedbackAttribute(rtcpFeedback);
                        }

                        if (formatParameters != null)
                        {
                            codec.setFormatParametersAttribute(formatParameters);
                        }

                        isAdded = true;
                    }
                }
            }

            if (!isAdded)
            {
                // Pending entries reach neither toString nor getAllAttributes until an rtpmap with
                // their payload type is added through this method.
                this.pendingAttributes.add(attribute);
            }
        }
        else
        {
            this.attributes.add(attribute);
        }

        // Runs after the rtpmap has joined the store, for every rtpmap added here, including those
        // from parse, where the pending list is always empty.
        if (ObjectUtil.areEqual(attribute.getAttributeType(), AttributeType.RtpMapAttribute))
        {
            RtpMapAttribute rtpMap = (RtpMapAttribute) attribute;

            int payloadType = rtpMap.getPayloadType();

            // A snapshot array is iterated so that removing matched entries from the list does not
            // raise a ConcurrentModificationException.
            Attribute[] attrs = this.pendingAttributes.toArray(new Attribute[0]);

            for (Attribute i : attrs)
            {
                boolean typeMatch = ObjectUtil.areEqual(i.getAttributeType(), AttributeType.RtcpFeedbackAttribute);

                if (typeMatch)
                {
                    RtcpFeedbackAttribute rtcpFeedback2 = (RtcpFeedbackAttribute)i;

                    // All pending feedback for this payload type moves onto the codec in the order
                    // it was added.
                    if (rtcpFeedback2.getPayloadType() == payloadType)
                    {
                        rtpMap.addRtcpFeedbackAttribute(rtcpFeedback2);
                        this.pendingAttributes.remove(i);
                    }
                }
                else
                {
                    typeMatch = ObjectUtil.areEqual(i.getAttributeType(), AttributeType.FormatParametersAttribute);

                    if (typeMatch)
                    {
                        FormatParameters formatParameters2 = (FormatParameters)i;

                        // Pending format parameters with this number are set on the codec; if
                        // several were waiting, each replaces the previous in turn and all leave
                        // the list.
                        if (formatParameters2.getFormat() == payloadType)
                        {
                            rtpMap.setFormatParametersAttribute(formatParameters2);
                            this.pendingAttributes.remove(i);
                        }
                    }
                }
            }
        }
    }

    public void addAttribute(Attribute attribute, int index)
    {
        this.addAttribute(attribute);
    }

    /**
     * Appends without any check on the value.
     */
    public void addBandwidth(HostPort bandwidth)
    {
        this.bandwidths.add(bandwidth);
    }

    public boolean removeBandwidth(HostPort bandwidth)
    {
        return this.bandwidths.remove(bandwidth);
    }

    /**
     * Removes only stored attributes in the Transport and Identical categories; bandwidths,
     * pending entries and the i=, c= and k= values are untouched.
     */
    public void clearAttributes()
    {
        this.removeTransportAttributes();
        this.removeIdenticalAttributes();
    }

    /**
     * The array is built before removal begins, so removing from the store does not disturb the
     * loop.
     */
    void removeIdenticalAttributes()
    {
        for (Attribute attr : this.getIdenticalAttributes())
        {
            this.attributes.remove(attr);
        }
    }

    void removeTransportAttributes()
    {
        for (Attribute attr : this.getTransportAttributes())
        {
            this.attributes.remove(attr);
        }
    }

    /**
     * Flattens in the same order toString writes: each stored attribute and, right after an
     * rtpmap, its feedback entries and then its format parameters. Pending entries are left out.
     */
    public Attribute[] getAllAttributes()
    {
        ArrayList<Attribute> list = new ArrayList<Attribute>();

        for (Attribute attr : this.attributes.getAll())
        {
            list.add(attr);

            if (ObjectUtil.areEqual(attr.getAttributeType(), AttributeType.RtpMapAttribute))
            {
                RtpMapAttribute rtpMap = (RtpMapAttribute) attr;

                RtcpFeedbackAttribute[] rtcpFeedbacks = rtpMap.getRtcpFeedbackAttributes();
                if (rtcpFeedbacks != null)
                {
                    for (RtcpFeedbackAttribute rtcpFeedback : rtcpFeedbacks)
                    {
                        list.add(rtcpFeedback);
                    }
                }

                FormatParameters formatParameters = rtpMap.getFormatParametersAttribute();
                if (formatParameters != null)
                {
                    list.add(formatParameters);
                }
            }
        }

        return list.toArray(new Attribute[0]);
    }

    public Attribute[] getTransportAttributes()
    {
        return this.filterAttributesByTransport(AttributeCategory.Transport);
    }

    public Attribute[] getIdenticalAttributes()
    {
        return this.filterAttributesByTransport(AttributeCategory.Identical);
    }

    /**
     * First content attribute or null; addContent relies on the null case to allow only one.
     */
    public ContentAttribute getContent()
    {
        ValueHolder<Attribute> contentAttributeHolder = new ValueHolder<Attribute>(null);
        boolean hasContentAttribute = this.attributes.tryGetFirst(AttributeType.ContentAttribute, contentAttributeHolder);
        Attribute contentAttribute = contentAttributeHolder.getValue();

        return hasContentAttribute
            ? (ContentAttribute) contentAttribute
            : null;
    }

    /**
     * Checks the holder for null instead of the returned flag; either way the result is an empty
     * array, not null, when nothing matches.
     */
    public RtpSsrcAttribute[] getSsrcs()
    {
        ValueHolder<Attribute[]> attributeHolder = new ValueHolder<Attribute[]>(null);
        this.attributes.tryGetAll(AttributeType.RtpSsrcAttribute, attributeHolder);
        Attribute[] attributeArray = attributeHolder.getValue();

        ArrayList<RtpSsrcAttribute> list = new ArrayList<RtpSsrcAttribute>();

        if (attributeArray != null)
        {
            for (Attribute a : attributeArray)
            {
                list.add((RtpSsrcAttribute)a);
            }
        }

        return list.toArray(new RtpSsrcAttribute[0]);
    }

    /**
     * Filters getSsrcs by id; the result keeps store order and may be empty.
     */
    public RtpSsrcAttribute[] getSsrcsById(String id)
    {
        ArrayList<RtpSsrcAttribute> list = new ArrayList<RtpSsrcAttribute>();

        for (RtpSsrcAttribute ssrc : this.getSsrcs())
        {
            if (ObjectUtil.areEqual(ssrc.getId(), id))
            {
                list.add(ssrc);
            }
        }

        return list.toArray(new RtpSsrcAttribute[0]);
    }

    /**
     * Returns a fresh array, so changing it does not alter the stored list, though the HostPort
     * objects are shared.
     */
    public HostPort[] getBandwidths()
    {
        return this.bandwidths.toArray(new HostPort[0]);
    }

    public RtpSsrcGroupAttribute[] getSsrcGroups()
    {
        ValueHolder<Attribute[]> groupsHolder = new ValueHolder<Attribute[]>(null);
        this.attributes.tryGetAll(AttributeType.RtpSsrcGroupAttribute, groupsHolder);
        Attribute[] groups = groupsHolder.getValue();

        ArrayList<RtpSsrcGroupAttribute> list = new ArrayList<RtpSsrcGroupAttribute>();

        if (groups != null)
        {
            for (Attribute i : groups)
            {
                list.add((RtpSsrcGroupAttribute) i);
            }
        }

        return list.toArray(new RtpSsrcGroupAttribute[0]);
    }

    /**
     * Returns the SSRC list of the first group whose semantics equal the given text, or null when
     * no group matches.
     */
    public long[] getSsrcGroupSsrcs(String semantics)
    {
        for (RtpSsrcGroupAttribute group : this.getSsrcGroups())
        {
            if (ObjectUtil.areEqual(group.getSemantics(), semantics))
            {
                return group.getSsrcs();
            }
        }

        return null;
    }

    public boolean isBundleOnly()
    {
        return MediaDescription2.findBundleOnly(this.attributes) != null;
    }

    /**
     * Same lookup as findCodec with a payload type, without exposing the index; null when no codec
     * has that number.
     */
    public RtpMapAttribute getCodec(int payloadType)
    {
        IntHolder index = new IntHolder(-1);

        RtpMapAttribute rtpMap = this.findCodec(payloadType, index);

        index.getValue();

        return rtpMap;
    }

    /**
     * Resets index to -1 first so a stale value never survives a miss; on a hit it holds the
     * codec's position in getCodecs order, which is store order, and the first codec with the
     * number wins.
     */
    public RtpMapAttribute findCodec(int payloadType, IntHolder index)
    {
        index.setValue(-1);

        RtpMapAttribute[] codecs = this.getCodecs();

        for (int i = 0; i < ArrayUtil2.length(codecs); i++)
        {
            RtpMapAttribute rtpMap = codecs[i];

            if (rtpMap.getPayloadType() == payloadType)
            {
                index.setValue(i);
                return rtpMap;
            }
        }

        return null;
    }

    public RtpMapAttribute findCodec(String name, int clockRate, String parameters)
    {
        IntHolder index = new IntHolder(-1);

        RtpMapAttribute rtpMap = this.findCodec(name, clockRate, parameters, index);

        index.getValue();

        return rtpMap;
    }

    /**
     * Name and encoding parameters are compared with ObjectUtil.areEqual rather than the
     * case-insensitive comparison removeCodec uses, and the clock rate must match exactly.
     */
    public RtpMapAttribute findCodec(String name, int clockRate, String parameters, IntHolder index)
    {
        index.setValue(-1);

        RtpMapAttribute[] codecs = this.getCodecs();

        for (int i = 0; i < ArrayUtil2.length(codecs); i++)
        {
            RtpMapAttribute rtpMap = codecs[i];

            if ((ObjectUtil.areEqual(rtpMap.getFormatName(), name))
                && (rtpMap.getClockRate() == clockRate)
                && (ObjectUtil.areEqual(rtpMap.getEncodingParameters(), parameters)))
            {
                index.setValue(i);
                return rtpMap;
            }
        }

        return null;
    }

    /**
     * Empty array, not null, when there are no candidates.
     */
    public Attribute[] getIceCandidates()
    {
        ValueHolder<Attribute[]> iceCandidatesHolder = new ValueHolder<Attribute[]>(null);
        boolean hasIceCandidates = this.attributes.tryGetAll(AttributeType.IceCandidateAttribute, iceCandidatesHolder);
        Attribute[] iceCandidates = iceCandidatesHolder.getValue();

        return hasIceCandidates ? iceCandidates : new Attribute[0];
    }

    /**
     * Builds a new typed array on each call, so a caller can loop over it while codecs are removed
     * from the store, as removeCodec and removePayload do.
     */
    public RtpMapAttribute[] getCodecs()
    {
        ArrayList<RtpMapAttribute> list = new ArrayList<RtpMapAttribute>();

        ValueHolder<Attribute[]> rtpMapsHolder = new ValueHolder<Attribute[]>(null);
        boolean hasRtpMaps = this.attributes.tryGetAll(AttributeType.RtpMapAttribute, rtpMapsHolder);
        Attribute[] rtpMaps = rtpMapsHolder.getValue();

        if (hasRtpMaps)
        {
            for (Attribute rtpMap : rtpMaps)
            {
                list.add((RtpMapAttribute) rtpMap);
            }
        }

        return list.toArray(new RtpMapAttribute[0]);
    }

    public SctpMapAttribute getSctpMap()
    {
        ValueHolder<Attribute> sctpMapHolder = new ValueHolder<Attribute>(null);
        boolean hasSctpMap = this.attributes.tryGetFirst(AttributeType.SctpMapAttribute, sctpMapHolder);
        Attribute sctpMap = sctpMapHolder.getValue();

        return hasSctpMap
            ? (SctpMapAttribute) sctpMap
            : null;
    }

    public SctpMaxMessageSizeAttribute getSctpMaxMessageSize()
    {
        ValueHolder<Attribute> sctpMaxMessageSizeAttributeHolder = new ValueHolder<Attribute>(null);
        boolean hasSctpMaxMessageSizeAttribute = this.attributes.tryGetFirst(AttributeType.SctpMaxMessageSizeAttribute, sctpMaxMessageSizeAttributeHolder);
        Attribute sctpMaxMessageSizeAttribute = sctpMaxMessageSizeAttributeHolder.getValue();

        return hasSctpMaxMessageSizeAttribute
            ? (SctpMaxMessageSizeAttribute) sctpMaxMessageSizeAttribute
            : null;
    }

    public SctpPortAttribute getSctpPort()
    {
        ValueHolder<Attribute> sctpPortAttributeHolder = new ValueHolder<Attribute>(null);
        boolean hasSctpPortAttribute = this.attributes.tryGetFirst(AttributeType.SctpPortAttribute, sctpPortAttributeHolder);
        Attribute sctpPortAttribute = sctpPortAttributeHolder.getValue();

        return hasSctpPortAttribute
            ? (SctpPortAttribute) sctpPortAttribute
            : null;
    }

    public SetupLine getSetup()
    {
        return MediaDescription2.findSetup(this.attributes);
    }

    public SimulcastAttribute getSimulcast()
    {
        ValueHolder<Attribute> simulcastAttributeHolder = new ValueHolder<Attribute>(null);
        boolean hasSimulcastAttribute = this.attributes.tryGetFirst(AttributeType.SimulcastAttribute, simulcastAttributeHolder);
        Attribute simulcastAttribute = simulcastAttributeHolder.getValue();

        return hasSimulcastAttribute
            ? (SimulcastAttribute) simulcastAttribute
            : null;
    }

    /**
     * Falls back to an empty array when the holder stays null.
     */
    public Attribute[] getRtpExtMaps()
    {
        ValueHolder<Attribute[]> rtpExtMapHolder = new ValueHolder<Attribute[]>(null);
        this.attributes.tryGetAll(AttributeType.RtpExtMapAttribute, rtpExtMapHolder);
        Attribute[] rtpExtMap = rtpExtMapHolder.getValue();

        return rtpExtMap == null
            ? new RtpExtMapAttribute[0]
            : rtpExtMap;
    }

    /**
     * Unset when no direction attribute exists.
     */
    public NegotiationState getDirection()
    {
        return MediaDescription2.findDirection(this.attributes);
    }

    public Attribute[] getIceOptions()
    {
        return MediaDescription2.findIceOptions(this.attributes);
    }

    /**
     * Every ice-options attribute in store order, or an empty array when there are none.
     */
    static Attribute[] findIceOptions(AttributeStore attributes)
    {
        ValueHolder<Attribute[]> iceOptionsHolder = new ValueHolder<Attribute[]>(null);
        boolean hasIceOptions = attributes.tryGetAll(AttributeType.IceOptionsAttribute, iceOptionsHolder);
        Attribute[] iceOptions = iceOptionsHolder.getValue();

        return hasIceOptions
            ? iceOptions
            : new Attribute[0];
    }

    static IcePasswordAttribute findIcePassword(AttributeStore attributes)
    {
        ValueHolder<Attribute> icePasswordHolder = new ValueHolder<Attribute>(null);
        boolean hasIcePassword = attributes.tryGetFirst(AttributeType.IcePasswordAttribute, icePasswordHolder);
        Attribute icePassword = icePasswordHolder.getValue();

        return hasIcePassword
            ? (IcePasswordAttribute) icePassword
            : null;
    }

    public IcePasswordAttribute getIcePassword()
    {
        return MediaDescription2.findIcePassword(this.attributes);
    }

    static IceUfragAttribute findIceUfrag(AttributeStore attributes)
    {
        ValueHolder<Attribute> iceUfragHolder = new ValueHolder<Attribute>(null);
        boolean hasIceUfrag = attributes.tryGetFirst(AttributeType.IceUfragAttribute, iceUfragHolder);
        Attribute iceUfrag = iceUfragHolder.getValue();

        return hasIceUfrag
            ? (IceUfragAttribute)iceUfrag
            : null;
    }

    public IceUfragAttribute getIceUfrag()
    {
        return MediaDescription2.findIceUfrag(this.attributes);
    }

    static IceFingerprintAttribute findIceFingerprint(AttributeStore attributes)
    {
        ValueHolder<Attribute> iceFingerprintHolder = new ValueHolder<Attribute>(null);
        boolean hasIceFingerprint = attributes.tryGetFirst(AttributeType.IceFingerprintAttribute, iceFingerprintHolder);
        Attribute iceFingerprint = iceFingerprintHolder.getValue();

        return hasIceFingerprint
            ? (IceFingerprintAttribute) iceFingerprint
            : null;
    }

    public IceFingerprintAttribute getIceFingerprint()
    {
        return MediaDescription2.findIceFingerprint(this.attributes);
    }

    /**
     * Returns null when no codec has the payload type, no format parameters are found for it, or
     * the named parameter is absent. Format parameters found by the fallback lookup are stored on
     * the codec before the parameter is read.
     */
    public String getFormatParameter(int payloadType, String name)
    {
        RtpMapAttribute rtpMap = this.getCodec(payloadType);

        if (rtpMap == null)
        {
            return null;
        }

        FormatParameters formatParameters = rtpMap.getFormatParametersAttribute();

        if (formatParameters == null)
        {
            formatParameters = this.getFormatParameters(payloadType);

            if (formatParameters == null)
            {
                return null;
            }

            rtpMap.setFormatParametersAttribute(formatParameters);
        }

        ValueHolder<String> valueHolder = new ValueHolder<String>(null);

        formatParameters.tryGetParameter(name, valueHolder);

        return valueHolder.getValue();
    }

    /**
     * Reads the format parameters held by the first stored rtpmap with this payload type; null
     * when there is no such codec or it has none. Pending format parameters are not consulted.
     */
    public FormatParameters getFormatParameters(int payloadType)
    {
        ValueHolder<Attribute[]> rtpMapsHolder = new ValueHolder<Attribute[]>(null);
        boolean hasRtpMaps = this.attributes.tryGetAll(AttributeType.RtpMapAttribute, rtpMapsHolder);
        Attribute[] rtpMaps = rtpMapsHolder.getValue();

        if (hasRtpMaps
            && rtpMaps != null)
        {
            for (Attribute attr : rtpMaps)
            {
                RtpMapAttribute rtpMap = (RtpMapAttribute)attr;

                if (rtpMap.getPayloadType() == payloadType)
                {
                    return rtpMap.getFormatParametersAttribute();
                }
            }
        }

        return null;
    }

    /**
     * Returns false only when no codec has the payload type; otherwise it finds or creates the
     * codec's format parameters and sets the named value on them, so repeated calls for one codec
     * share a single FormatParameters object.
     */
    public boolean setFormatParameter(int payloadType, String name, String value)
    {
        IntHolder posHolder = new IntHolder(-1);
        RtpMapAttribute rtpMap = this.findCodec(payloadType, posHolder);
        int startPos = posHolder.getValue();

        if (rtpMap == null)
        {
            return false;
        }

        FormatParameters formatParameters = rtpMap.getFormatParametersAttribute();

        if (formatParameters == null)
        {
            formatParameters = this.getFormatParameters(payloadType);

            if (formatParameters == null)
            {
                // The new object goes through addAttribute, which attaches it to every codec with
                // this payload type, not just the one found.
                formatParameters = new FormatParameters(payloadType);

                this.addAttribute(formatParameters, startPos + 1);
            }

            // Sets it on the found codec again, which also covers the case where
            // getFormatParameters supplied the object.
            rtpMap.setFormatParametersAttribute(formatParameters);
        }

        formatParameters.setParameter(name, value);

        return true;
    }

    /**
     * A clock rate of -1 matches any codec rate.
     */
    public boolean removeCodec(String name)
    {
        return this.removeCodec(name, -1);
    }

    public boolean removeCodec(String name, int clockRate)
    {
        return this.removeCodec(name, clockRate, -1);
    }

    /**
     * A value of -1 for clockRate or parameters matches anything; parameters is compared as
     * decimal text with the codec's encoding parameters. For example removeCodec("opus", 48000, 2)
     * matches a codec named OPUS at 48000 with encoding parameters "2", since the name comparison
     * ignores case. Every match is removed, and the result is true if at least one was.
     */
    public boolean removeCodec(String name, int clockRate, int parameters)
    {
        boolean removedCodec = false;

        // If a recursive removal has already taken a later codec out of the store, removePayload
        // returns false for it and that codec does not count.
        for (RtpMapAttribute codec : this.getCodecs())
        {
            if (StringUtil.equals(codec.getFormatName(), name, StringComparison.InvariantCultureIgnoreCase)
                && (clockRate == -1 || clockRate == codec.getClockRate())
                && (parameters == -1 || ObjectUtil.areEqual(IntegerStrings.toDecimalString(parameters), codec.getEncodingParameters())))
            {
                if (this.removePayload(codec))
                {
                    removedCodec = true;
                }
            }
        }

        return removedCodec;
    }

    /**
     * Puts codecs named in names first, in the order of names, then the rest in their original
     * format order, and writes the result back as a space-separated format list. Entries that are
     * not integers or have no rtpmap are left out. Example: formats "0 96 97" with rtpmaps PCMU,
     * VP8 and H264 and names {"h264"} become "97 0 96".
     */
    public boolean reorderCodecs(String[] names)
    {
        MediaDescription media = this.getMedia();

        if (media == null)
        {
            return false;
        }

        String[] payloadTypes = StringUtil.split(media.getFormats(), new char[]{});

        ArrayList<String> newPayloadTypes = new ArrayList<String>();
        ArrayList<RtpMapAttribute> codecs = new ArrayList<RtpMapAttribute>();

        for (String payloadType : payloadTypes)
        {
            IntHolder parsed = new IntHolder(0);
            boolean success = IntParser2.tryParse(payloadType, parsed);
            int pt = parsed.getValue();

            if (success)
            {
                RtpMapAttribute codec = this.getCodec(pt);
                if (codec != null)
                {
                    codecs.add(codec);
                }
            }
        }

        // Names match case-insensitively, and a name matching several codecs adds them all in
        // format order.
        for (String name : names)
        {
            for (RtpMapAttribute codec : codecs)
            {
                if (StringUtil.equals(codec.getFormatName(), name, StringComparison.InvariantCultureIgnoreCase))
                {
                    newPayloadTypes.add(IntegerStrings.toDecimalString(Integer.valueOf(codec.getPayloadType())));
                }
            }
        }

        // Codecs not picked by any name keep their relative order behind the named ones.
        for (RtpMapAttribute codec : codecs)
        {
            boolean found = false;

            for (String payloadType : newPayloadTypes)
            {
                if (ObjectUtil.areEqual(payloadType, IntegerStrings.toDecimalString(codec.getPayloadType())))
                {
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                newPayloadTypes.add(IntegerStrings.toDecimalString(Integer.valueOf(codec.getPayloadType())));
            }
        }

        media.setFormats(String.join(" ", newPayloadTypes.toArray(new String[0])));

        return true;
    }

    /**
     * Returns false with nothing changed when the codec is not in the store. Otherwise it removes
     * the codec, then its feedback and format parameters, then its number from the media line's
     * formats, and finally recurses for dependent codecs.
     */
    private boolean removePayload(RtpMapAttribute codec)
    {
        MediaDescription media = this.getMedia();

        if (media == null)
        {
            return false;
        }

        if (!this.removeAttribute(codec))
        {
            return false;
        }

        String payloadType = IntegerStrings.toDecimalString(codec.getPayloadType());

        // Because the codec has already left the store, these removeAttribute calls search only
        // the codecs that remain.
        RtcpFeedbackAttribute[] rtcpFeedbacks = codec.getRtcpFeedbackAttributes();
        if (rtcpFeedbacks != null)
        {
            for (RtcpFeedbackAttribute rtcpFeedback : rtcpFeedbacks)
            {
                this.removeAttribute(rtcpFeedback);
            }
        }

        FormatParameters formatParameters = codec.getFormatParametersAttribute();
        if (formatParameters != null)
        {
            this.removeAttribute(formatParameters);
        }

        // Filters the format list by exact text, so removing payload type 96 turns "0 96 97" into
        // "0 97".
        String payloadTypes = media.getFormats();
        if (payloadTypes != null)
        {
            ArrayList<String> list = new ArrayList<String>();
            for (String pt : StringUtil.split(payloadTypes, new char[]{}))
            {
                if (!ObjectUtil.areEqual(pt, payloadType))
                {
                    list.add(pt);
                }
            }

            media.setFormats(String.join(" ", list.toArray(new String[0])));
        }

        // Also remove codecs whose format parameters refer to the removed payload type.
        for (RtpMapAttribute rtpMap : this.getCodecs())
        {
            if (StringUtil.equals(rtpMap.getFormatName(), "", StringComparison.InvariantCultureIgnoreCase))
            {
                FormatParameters fmtp = rtpMap.getFormatParametersAttribute();

                if (fmtp != null)
                {
                    if (ObjectUtil.areEqual(fmtp.getParameter(""), payloadType))
                    {
                        // The recursive call removes that codec the same way, including its own
                        // dependents and its entry in the formats list.
                        this.removePayload(rtpMap);
                    }
                }
            }
        }

        return true;
    }

    /**
     * All group attributes as a typed array, empty when none; hasBundleGroup does its own scan
     * instead of calling this.
     */
    static GroupAttribute[] findGroups(AttributeStore attributes)
    {
        ArrayList<GroupAttribute> groups = new ArrayList<GroupAttribute>();

        ValueHolder<Attribute[]> groupAttributesHolder = new ValueHolder<Attribute[]>(null);
        boolean hasGroups = attributes.tryGetAll(AttributeType.GroupAttribute, groupAttributesHolder);
        Attribute[] groupAttributes = groupAttributesHolder.getValue();

        if (hasGroups)
        {
            for (Attribute groupAttribute : groupAttributes)
            {
                groups.add((GroupAttribute)groupAttribute);
            }
        }

        return groups.toArray(new GroupAttribute[0]);
    }

    /**
     * Muting stores a new muted attribute through the store's set; unmuting passes every stored
     * muted attribute to removeAttribute, which hands each to the store's remove.
     */
    public void setMuted(boolean value)
    {
        if (value)
        {
            MutedAttribute attribute = new MutedAttribute(value);
            this.attributes.set(attribute);
        }
        else
        {
            ValueHolder<Attribute[]> mutedAttributeHolder = new ValueHolder<Attribute[]>(null);
            boolean hasMutedAttribute = this.attributes.tryGetAll(AttributeType.MutedAttribute, mutedAttributeHolder);
            Attribute[] mutedAttributes = mutedAttributeHolder.getValue();

            if (hasMutedAttribute)
            {
                for (Attribute mutedAttribute : mutedAttributes)
                {
                    this.removeAttribute(mutedAttribute);
                }
            }
        }
    }

    /**
     * Writes lines in a fixed order: media line, i=, c=, each b=, k=, then the stored attributes
     * with each rtpmap followed by its feedback and format parameters. Absent optional values
     * produce no line, and every line ends with CRLF.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();

        // getMedia is never null, so the media line is always written first.
        StringBuilders.appendString(builder, StringUtil.concat(this.getMedia().toString(), "\r\n"));

        if (this.getInformation() != null)
        {
            StringBuilders.appendString(builder, StringUtil.concat("i=", this.getInformation(), "\r\n"));
        }

        if (this.getConnection() != null)
        {
            StringBuilders.appendString(builder, StringUtil.concat(this.getConnection().toString(), "\r\n"));
        }

        for (HostPort bandwidth : this.getBandwidths())
        {
            StringBuilders.appendString(builder, StringUtil.concat(bandwidth.toString(), "\r\n"));
        }

        if (this.getEncryptionKey() != null)
        {
            StringBuilders.appendString(builder, StringUtil.concat(this.getEncryptionKey().toString(), "\r\n"));
        }

        for (Attribute attr : this.attributes.getAll())
        {
            StringBuilders.appendString(builder, StringUtil.concat(attr.toString(), "\r\n"));

            if (ObjectUtil.areEqual(attr.getAttributeType(), AttributeType.RtpMapAttribute))
            {
                RtpMapAttribute rtpMap = (RtpMapAttribute)attr;

                RtcpFeedbackAttribute[] rtcpFeedbacks = rtpMap.getRtcpFeedbackAttributes();
                if (rtcpFeedbacks != null)
                {
                    for (RtcpFeedbackAttribute rtcpFeedback : rtcpFeedbacks)
                    {
                        StringBuilders.appendString(builder, StringUtil.concat(rtcpFeedback.toString(), "\r\n"));
                    }
                }

                Attribute formatParameters = rtpMap.getFormatParametersAttribute();
                if (formatParameters != null)
                {
                    StringBuilders.appendString(builder, StringUtil.concat(formatParameters.toString(), "\r\n"));
                }
            }
        }

        return builder.toString();
    }

    /**
     * Null when no k= line was parsed or set.
     */
    public EncryptionKey getEncryptionKey()
    {
        return this._EncryptionKey;
    }
}
