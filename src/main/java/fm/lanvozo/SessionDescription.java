package fm.lanvozo;

import lanvozo.JsonUtil;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import java.util.HashMap;

/**
 * Defines an SDP session description.
 */
public class SessionDescription {
    /**
     * Parses a JSON string into a SessionDescription.
     */
    public static SessionDescription parse(String json) {
        // Only the keys sdpMessage, tieBreaker and isOffer are read; any other key is ignored. If
        // isOffer is absent, the type stays null.
        SessionDescription sessionDescription = JsonHelper.deserializeObject(json,
                new Factory<SessionDescription>() {
                    @Override
                    public SessionDescription invoke() {
                        return new SessionDescription();
                    }
                },
                new BiSetter<SessionDescription, String, String>() {
                    @Override
                    public void set(SessionDescription target, String key, String value) {
                        if (key != null) {
                            if (ObjectUtil.areEqual(key, "sdpMessage")) {
                                target.setSdpMessage(sdp.SdpMessage.parse(JsonUtil.deserializeString(value)));
                            }
                            else if (ObjectUtil.areEqual(key, "tieBreaker")) {
                                target.setTieBreaker(JsonUtil.deserializeString(value));
                            }
                            else if (ObjectUtil.areEqual(key, "isOffer")) {
                                // Only an explicit true gives Offer. A false or unspecified
                                // isOffer gives Answer.
                                target.setType(JsonUtil.parseBooleanValue(value).isSpecified() && JsonUtil.parseBooleanValue(value).getValue() ? SessionDescriptionType.Offer : SessionDescriptionType.Answer);
                            }
                        }
                    }
                });
        return sessionDescription;
    }

    /**
     * Serializes a SessionDescription into a JSON string.
     */
    public static String serialize(SessionDescription sessionDescription) {
        String json = JsonHelper.serializeObject(sessionDescription,
            new MapConsumer<SessionDescription, HashMap<String, String>>() {
                @Override
                public void invoke(SessionDescription session, HashMap<String, String> map) {
                    // A null SDP message or tie-breaker is left out of the JSON. isOffer is always
                    // written, so a null type is written as false and parses back as Answer.
                    if (sessionDescription.getSdpMessage() != null) {
                        MapUtil.put(MapUtil.asMap(map), "sdpMessage", JsonUtil.serializeString(sessionDescription.getSdpMessage().toString()));
                    }
                    if (sessionDescription.getTieBreaker() != null) {
                        MapUtil.put(MapUtil.asMap(map), "tieBreaker", JsonUtil.serializeString(sessionDescription.getTieBreaker()));
                    }
                    MapUtil.put(MapUtil.asMap(map), "isOffer", JsonUtil.formatBooleanValue(new NullableBoolean(sessionDescription.isOffer())));
                }
            });

        return json;
    }

    private sdp.SdpMessage sdpMessage;
    private SessionDescriptionType type;
    private String tieBreaker;
    /**
     * Not serialized, so a parsed description always has local set to false.
     */
    private boolean local;

    /**
     * Indicates whether or not this session description represents an offer.
     */
    public boolean isOffer() {
        // False when the type is null.
        return ObjectUtil.areEqual(getType(), SessionDescriptionType.Offer);
    }

    /**
     * Indicates whether this session description is local.
     */
    boolean isLocal() {
        return local;
    }

    /**
     * The parsed SDP message.
     */
    public sdp.SdpMessage getSdpMessage() {
        return sdpMessage;
    }

    /**
     * The start timestamp from the SDP, or -1 if not set.
     */
    public long getStartTimestamp() {
        if (getSdpMessage() != null) {
            // Both a missing SDP message and a missing timing give -1.
            sdp.SdpTiming range = getSdpMessage().getTiming();
            if (range != null) {
                return range.getStartTime();
            }
        }
        return -1;
    }

    /**
     * The end timestamp from the SDP, or -1 if not set.
     */
    public long getEndTimestamp() {
        if (getSdpMessage() != null) {
            sdp.SdpTiming range = getSdpMessage().getTiming();
            if (range != null) {
                return range.getStopTime();
            }
        }
        return -1;
    }

    /**
     * The tie-breaker id (used to break ties).
     */
    public String getTieBreaker() {
        return tieBreaker;
    }

    /**
     * The session description type.
     */
    public SessionDescriptionType getType() {
        return type;
    }

    /**
     * Sets the local value.
     */
    void setLocal(boolean value) {
        local = value;
    }

    /**
     * Sets the SDP message.
     */
    public void setSdpMessage(sdp.SdpMessage value) {
        sdpMessage = value;
    }

    /**
     * Sets the tie breaker id.
     */
    public void setTieBreaker(String value) {
        tieBreaker = value;
    }

    /**
     * Sets the session description type.
     */
    public void setType(SessionDescriptionType value) {
        type = value;
    }

    /**
     * Serializes the session object into a string.
     */
    public String toSerializedString() {
        return serialize(this);
    }
}
