/*
 * Pairs an SDP message with an offer-or-answer type and a tie-breaker string. It converts to and
 * from JSON through JsonUtil callbacks keyed by sdpMessage, tieBreaker and isOffer. The session id
 * and version are read from the message's timing start and stop. The package-level ready flag is
 * not part of the JSON.
 */
package lanvozo;

import java.util.HashMap;
import media.sdp.SdpMessage;
import media.sdp.SdpTiming;

/**
 * Represents the description of a SRTP/SCTP session.
 */
public class SessionDescription {
    /**
     * Initializes a new instance of the SessionDescription class from the specified JSON-encoded string.
     * @param json The JSON-encoded string.
     * @return A new instance of the SessionDescription class.
     */
    public static SessionDescription fromJson(String json) {
        return JsonUtil.fromJson(json, new Supplier<SessionDescription>() {
            @Override
            public SessionDescription invoke() {
                return new SessionDescription();
            }
        }, new TriConsumer<SessionDescription, String, String>() {
            @Override
            public void invoke(SessionDescription target, String name, String value) {
                // Properties with a null name or any other name are ignored; sdpMessage is parsed
                // with SdpMessage.parse after the JSON string is deserialized.
                if (name != null) {
                    if (!ObjectUtil.areEqual(name, "sdpMessage")) {
                        if (ObjectUtil.areEqual(name, "tieBreaker")) {
                            target.setTieBreaker(JsonUtil.deserializeString(value));
                        } else if (ObjectUtil.areEqual(name, "isOffer")) {
                            // Only a value that parses as boolean true gives Offer; false, null or
                            // an unparseable value all give Answer.
                            target.setType((JsonUtil.parseBooleanValue(value).hasValue() && JsonUtil.parseBooleanValue(value).getValue()) ? SdpType.Offer : SdpType.Answer);
                        }
                    } else {
                        target.setSdpMessage(SdpMessage.parse(JsonUtil.deserializeString(value)));
                    }
                }
            }
        });
    }

    /**
     * Converts the specified SessionDescription value to JSON.
     * @param sessionDescription The SessionDescription value.
     * @return A JSON-encoded string.
     */
    public static String toJson(final SessionDescription sessionDescription) {
        return JsonUtil.toJson(sessionDescription, new BiEventHandler<SessionDescription, HashMap<String, String>>() {
            @Override
            public void invoke(SessionDescription target, HashMap<String, String> properties) {
                // sdpMessage and tieBreaker are omitted when null, while isOffer is always
                // written.
                if (sessionDescription.getSdpMessage() != null) {
                    MapUtil.put(MapUtil.asMap(properties), "sdpMessage", JsonUtil.serializeString(sessionDescription.getSdpMessage().toString()));
                }
                if (sessionDescription.getTieBreaker() != null) {
                    MapUtil.put(MapUtil.asMap(properties), "tieBreaker", JsonUtil.serializeString(sessionDescription.getTieBreaker()));
                }

                // A null type writes false here, so after a JSON round trip an unset type comes
                // back as Answer.
                MapUtil.put(MapUtil.asMap(properties), "isOffer", JsonUtil.formatBooleanValue(new fm.lanvozo.NullableBoolean(sessionDescription.isOffer())));
            }
        });
    }

    public boolean isOffer() {
        return ObjectUtil.areEqual(getType(), SdpType.Offer);
    }

    /**
     * Not written by toJson, so a description read back with fromJson starts with this false.
     */
    private boolean ready;
    boolean isReady() {
        return ready;
    }

    private SdpMessage sdpMessage;
    public SdpMessage getSdpMessage() {
        return sdpMessage;
    }

    /**
     * Taken from the timing start; returns -1 when either the message or its timing is missing.
     */
    public long getSessionId() {
        if (getSdpMessage() != null) {
            SdpTiming timing = getSdpMessage().getTiming();
            if (timing != null) {
                return timing.getStart();
            }
        }
        return -1;
    }

    /**
     * Taken from the timing stop; returns -1 under the same missing message or timing cases as
     * getSessionId.
     */
    public long getSessionVersion() {
        if (getSdpMessage() != null) {
            SdpTiming timing = getSdpMessage().getTiming();
            if (timing != null) {
                return timing.getStop();
            }
        }
        return -1;
    }

    private String tieBreaker;
    public String getTieBreaker() {
        return tieBreaker;
    }

    private SdpType type;
    public SdpType getType() {
        return type;
    }

    void setReady(boolean value) {
        ready = value;
    }

    public void setSdpMessage(SdpMessage value) {
        sdpMessage = value;
    }

    public void setTieBreaker(String value) {
        tieBreaker = value;
    }

    public void setType(SdpType value) {
        type = value;
    }

    /**
     * Converts the specified value to JSON.
     * @return A JSON-encoded string.
     */
    public String toJson() {
        return toJson(this);
    }
}
