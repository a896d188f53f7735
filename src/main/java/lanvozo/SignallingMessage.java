/*
 * Models a signalling message as a mutable set of optional properties (identity ids, connection
 * details, remote target ids, reports, flags and a free-form payload) that is turned to and from
 * JSON text. Static factories pick a type string from MessageTypes and fill only the fields that
 * kind of message uses, while the String constructor also stamps the local API version. Every
 * setter passes the old and new values through an update helper that clears the cached json string
 * when they differ, so toJson can keep returning cached text until something changes.
 * Serialization runs toJson, serialize, serializeWith, then JsonUtil.toJson, which calls putFields
 * to fill a key-to-value map; parsing runs fromJson, then JsonUtil.fromJson, which calls setField
 * once per key.
 */
package lanvozo;

import fm.lanvozo.MessageBase2;

import dtmf.DtmfTone;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * fromJsonArray builds a Transform without type arguments, which is the kind of use these
 * suppressions cover.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class SignallingMessage extends MessageBase2 {
    // Each factory builds through the String constructor, so type and apiVersion are set before
    // its own setters run; here only payload is added, stored as given.
    public static SignallingMessage createPayload(String payload) {
        SignallingMessage message = new SignallingMessage(MessageTypes.payload());
        message.setPayload(payload);
        return message;
    }

    public static SignallingMessage createBare() {
        SignallingMessage message = new SignallingMessage(MessageTypes.bare());
        return message;
    }

    // DtmfTone.toJsonArray turns the frames into JSON array text, which is kept as the payload
    // string; putFields later passes payload through serializeString like any other string field.
    public static SignallingMessage createFromFrames(DtmfTone[] frames) {
        SignallingMessage message = new SignallingMessage(MessageTypes.frames());
        message.setPayload(DtmfTone.toJsonArray(frames));
        return message;
    }

    // Unlike createPayload, this runs the payload through JsonUtil.serializeString before storing
    // it; matchesPayload applies JsonUtil.normalize to the stored value before comparing. Remote
    // ids left null are omitted from output.
    public static SignallingMessage createRemote(String payload, String remoteUserId, String remoteDeviceId, String remoteClientId) {
        SignallingMessage message = new SignallingMessage(MessageTypes.remote());
        message.setPayload(JsonUtil.serializeString(payload));
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(remoteClientId);
        return message;
    }

    public static SignallingMessage createSimple(String payload) {
        SignallingMessage message = new SignallingMessage(MessageTypes.simple());
        message.setPayload(payload);
        return message;
    }

    public static SignallingMessage createBlank() {
        SignallingMessage message = new SignallingMessage(MessageTypes.blank());
        return message;
    }

    // No dedicated field holds these values; they travel as encoded text in payload, and the
    // timestamp field stays 0.
    public static SignallingMessage createFromTimestamps(long[] timestamps) {
        SignallingMessage message = new SignallingMessage(MessageTypes.timestamps());
        message.setPayload(JsonUtil.encodeLongArray(timestamps));
        return message;
    }

    // requestIceServers false leaves no key in the output, since putFields writes it only when
    // true; a null mediaIntents is stored as null but read back by getMediaIntents as an empty
    // array.
    static SignallingMessage createIceFlags(boolean requestIceServers, String[] mediaIntents) {
        SignallingMessage message = new SignallingMessage(MessageTypes.iceFlags());
        message.setRequestIceServers(requestIceServers);
        message.setMediaIntents(mediaIntents);
        return message;
    }

    // Marks the connection as peer; payload is stored unchanged, with no serializeString step as
    // in createRemote.
    public static SignallingMessage createConnection(String connectionTag, String payload, String remoteUserId, String remoteDeviceId, String remoteClientId) {
        SignallingMessage message = new SignallingMessage(MessageTypes.connection());
        message.setConnectionType(ConnectionTypes.peer());
        message.setConnectionTag(connectionTag);
        message.setPayload(payload);
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(remoteClientId);
        return message;
    }

    // Uses the same payload type as createPayload, so the two differ in output only by the remote
    // id keys.
    public static SignallingMessage createClientSession(String payload, String remoteUserId, String remoteDeviceId, String remoteClientId) {
        SignallingMessage message = new SignallingMessage(MessageTypes.payload());
        message.setPayload(payload);
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(remoteClientId);
        return message;
    }

    // Bare type as in createBare, plus the remote target ids and no payload.
    public static SignallingMessage createRemoteTarget(String remoteUserId, String remoteDeviceId, String remoteClientId) {
        SignallingMessage message = new SignallingMessage(MessageTypes.bare());
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(remoteClientId);
        return message;
    }

    // The connectionId argument goes into payload, not into the connectionId field, so it appears
    // under the payload key and connectionId stays absent.
    public static SignallingMessage createConnectionRequest(String connectionTag, String connectionId, String remoteUserId, String remoteDeviceId, String remoteClientId) {
        SignallingMessage message = new SignallingMessage(MessageTypes.request());
        message.setConnectionType(ConnectionTypes.peer());
        message.setConnectionTag(connectionTag);
        message.setPayload(connectionId);
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(remoteClientId);
        return message;
    }

    // Fills the identity fields of a detailed message; clientRoles is stored by reference, and any
    // null argument is left out of the serialized form.
    public static SignallingMessage createDetailed(String applicationId, String userId, String userAlias, String deviceId, String deviceAlias, String clientId, String clientTag, String[] clientRoles, String region, String token) {
        SignallingMessage message = new SignallingMessage(MessageTypes.detailed());
        message.setApplicationId(applicationId);
        message.setUserId(userId);
        message.setUserAlias(userAlias);
        message.setDeviceId(deviceId);
        message.setDeviceAlias(deviceAlias);
        message.setClientId(clientId);
        message.setClientTag(clientTag);
        message.setClientRoles(clientRoles);
        message.setRegion(region);
        message.setToken(token);
        return message;
    }

    // One of four server request factories, with createChannelBinding, createRemoteBinding and
    // createRemoteMedia, that share the request type and server connection type and differ only in
    // the extra fields set. Priority is written only when the OptionalInt has a value; a null
    // OptionalInt fails in updatePriority, which calls hasValue on it.
    public static SignallingMessage createConnectionLayout(String connectionLayoutZone, OptionalInt connectionLayoutPriority, String connectionTag, String payload) {
        SignallingMessage message = new SignallingMessage(MessageTypes.request());
        message.setConnectionType(ConnectionTypes.server());
        message.setConnectionTag(connectionTag);
        message.setConnectionLayoutZone(connectionLayoutZone);
        message.setConnectionLayoutPriority(connectionLayoutPriority);
        message.setPayload(payload);
        return message;
    }

    // Minimal server request: tag and payload only.
    public static SignallingMessage createChannelBinding(String connectionTag, String payload) {
        SignallingMessage message = new SignallingMessage(MessageTypes.request());
        message.setConnectionType(ConnectionTypes.server());
        message.setConnectionTag(connectionTag);
        message.setPayload(payload);
        return message;
    }

    // Adds remoteMediaId to the minimal server request.
    public static SignallingMessage createRemoteBinding(String connectionTag, String payload, String remoteMediaId) {
        SignallingMessage message = new SignallingMessage(MessageTypes.request());
        message.setConnectionType(ConnectionTypes.server());
        message.setConnectionTag(connectionTag);
        message.setPayload(payload);
        message.setRemoteMediaId(remoteMediaId);
        return message;
    }

    // Adds the remote user, device, client and connection ids to the server request.
    public static SignallingMessage createRemoteMedia(String connectionTag, String payload, String remoteUserId, String remoteDeviceId, String remoteClientId, String remoteConnectionId) {
        SignallingMessage message = new SignallingMessage(MessageTypes.request());
        message.setConnectionType(ConnectionTypes.server());
        message.setConnectionTag(connectionTag);
        message.setPayload(payload);
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(remoteClientId);
        message.setRemoteConnectionId(remoteConnectionId);
        return message;
    }

    // A single client report is wrapped in a one-element array, and null stays null so putFields
    // omits clientReports. channelReports is kept by reference, so edits to its elements after
    // this call don't clear the cached JSON.
    public static SignallingMessage createFromReports(ClientReport clientReport, ChannelReport[] channelReports) {
        SignallingMessage message = new SignallingMessage(MessageTypes.reports());
        message.setClientReports(clientReport == null ? null : new ClientReport[]{clientReport});
        message.setChannelReports(channelReports);
        return message;
    }

    // Passes false, so the timestamp key is never written; toJson uses this path.
    public static String serialize(SignallingMessage value) {
        return SignallingMessage.serializeWith(value, false);
    }

    // Gives a record-type message with only payload set, through createRecord with null remote
    // ids.
    public static SignallingMessage createFromPayload(String payload) {
        return SignallingMessage.createRecord(payload, null, null, null);
    }

    // JsonUtil.toJson receives the message and a callback that fills a map of keys to serialized
    // values by calling putFields. includeOptionalNull only decides whether timestamp is written;
    // with true it is always written, 0 included. Both parameters are final so the anonymous
    // handler can capture them.
    public static String serializeWith(final SignallingMessage value, final boolean includeOptionalNull) {
        return JsonUtil.toJson(value, new BiEventHandler<SignallingMessage, HashMap<String, String>>() {
            @Override
            public void invoke(SignallingMessage fieldSource, HashMap<String, String> fields) {
                fieldSource.putFields(fields, includeOptionalNull);
            }
        });
    }

    public static SignallingMessage createRecord(String payload, String remoteUserId, String remoteDeviceId, String remoteClientId) {
        SignallingMessage message = new SignallingMessage(MessageTypes.record());
        message.setPayload(payload);
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(remoteClientId);
        return message;
    }

    // Booleans are compared through ObjectUtil.areEqual; the cache is cleared only on a real
    // change, and the new value is returned for the caller to store.
    private boolean updateBoolean(boolean oldValue, boolean newValue) {
        if (!ObjectUtil.areEqual(oldValue, newValue)) {
            json = null;
        }
        return newValue;
    }

    // session must not be null, because its getWebSocketUrl result is read here. That result goes
    // into payload, not into the webSocketUrl field, which stays null.
    static SignallingMessage createSessionRecord(String connectionId, String applicationId, String userId, String deviceId, String clientId, String channelId, boolean streamAudioOverWebSocket, boolean streamVideoOverWebSocket, Session session, String mediaId) {
        SignallingMessage message = new SignallingMessage(MessageTypes.sessionRecord());
        message.setConnectionId(connectionId);
        message.setApplicationId(applicationId);
        message.setUserId(userId);
        message.setDeviceId(deviceId);
        message.setClientId(clientId);
        message.setChannelId(channelId);
        message.setStreamAudioOverWebSocket(streamAudioOverWebSocket);
        message.setStreamVideoOverWebSocket(streamVideoOverWebSocket);
        message.setMediaId(mediaId);
        message.setPayload(session.getWebSocketUrl());
        return message;
    }

    // A null on either side clears the cache, even null replaced by null. Otherwise lengths must
    // match and each pair must be non-null and satisfy matches. Example: old [a, b] and new [c, b]
    // with a.matches(c) true keep the cache; new [a] clears it on length.
    private ChannelReport[] updateChannelReports(ChannelReport[] oldValue, ChannelReport[] newValue) {
        if ((oldValue == null) || (newValue == null)) {
            json = null;
            return newValue;
        }
        if (ArrayUtil2.length(oldValue) != ArrayUtil2.length(newValue)) {
            json = null;
            return newValue;
        }
        // The first mismatching pair clears and returns; later pairs aren't checked.
        for (int i = 0; i < ArrayUtil2.length(oldValue); i++) {
            if ((oldValue[i] == null) || (newValue[i] == null) || !oldValue[i].matches(newValue[i])) {
                json = null;
                return newValue;
            }
        }
        return newValue;
    }

    // Sets the same fields as createSessionRecord with a different type; session must likewise be
    // non-null.
    static SignallingMessage createSessionRecordAlt(String connectionId, String applicationId, String userId, String deviceId, String clientId, String channelId, boolean streamAudioOverWebSocket, boolean streamVideoOverWebSocket, Session session, String mediaId) {
        SignallingMessage message = new SignallingMessage(MessageTypes.sessionRecordAlt());
        message.setConnectionId(connectionId);
        message.setApplicationId(applicationId);
        message.setUserId(userId);
        message.setDeviceId(deviceId);
        message.setClientId(clientId);
        message.setChannelId(channelId);
        message.setStreamAudioOverWebSocket(streamAudioOverWebSocket);
        message.setStreamVideoOverWebSocket(streamVideoOverWebSocket);
        message.setMediaId(mediaId);
        message.setPayload(session.getWebSocketUrl());
        return message;
    }

    // Same clearing rule as updateChannelReports, applied to client reports.
    private ClientReport[] updateClientReports(ClientReport[] oldValue, ClientReport[] newValue) {
        if ((oldValue == null) || (newValue == null)) {
            json = null;
            return newValue;
        }
        if (ArrayUtil2.length(oldValue) != ArrayUtil2.length(newValue)) {
            json = null;
            return newValue;
        }
        for (int i = 0; i < ArrayUtil2.length(oldValue); i++) {
            if ((oldValue[i] == null) || (newValue[i] == null) || !oldValue[i].matches(newValue[i])) {
                json = null;
                return newValue;
            }
        }
        return newValue;
    }

    // Starts from SignallingMessage(null), so type stays null unless the JSON has a type key. apiVersion
    // begins as the local version and is replaced only if the JSON carries one. Each field goes
    // through a setter, so the result's toJson rebuilds the text rather than returning the input.
    public static SignallingMessage fromJson(String json) {
        return JsonUtil.fromJson(json, new Supplier<SignallingMessage>() {
            @Override
            public SignallingMessage invoke() {
                return new SignallingMessage(null);
            }
        }, new TriConsumer<SignallingMessage, String, String>() {
            @Override
            public void invoke(SignallingMessage obj, String key, String value) {
                // A key that setField doesn't recognise matches none of its branches, so unknown
                // JSON properties are dropped without error.
                obj.setField(key, value);
            }
        });
    }

    // Plain value comparison for the timestamp; 0 to 0 keeps the cache.
    private long updateLong(long oldValue, long newValue) {
        if (oldValue != newValue) {
            json = null;
        }
        return newValue;
    }

    // Each element's text is parsed on its own with fromJson, so every result starts as fromJson
    // describes. A null from parseList gives a null array, not an empty one.
    public static SignallingMessage[] fromJsonArray(String json) {
        ArrayList<SignallingMessage> array = JsonUtil.parseList(json, new Transform() {
            public SignallingMessage parse(String s) {
                return SignallingMessage.fromJson(s);
            }

            @Override
            public Object invoke(Object o) {
                // parseList hands each element over as Object; the cast expects that element's
                // JSON text.
                return parse((String) o);
            }
        });
        return array == null ? null : array.toArray(new SignallingMessage[0]);
    }

    // The first clause skips pairs where both are empty. The next two catch one side empty, and
    // short-circuiting means getValue is compared only when both have values. Example: empty to 5
    // clears, 5 to 5 keeps, 5 to 7 clears, empty to empty keeps.
    private OptionalInt updatePriority(OptionalInt oldValue, OptionalInt newValue) {
        if ((oldValue.hasValue() || newValue.hasValue()) && ((!oldValue.hasValue() && newValue.hasValue()) || (oldValue.hasValue() && !newValue.hasValue()) || (oldValue.getValue() != newValue.getValue()))) {
            json = null;
        }
        return newValue;
    }

    // Each update helper clears the cached JSON when the value changes.
    private String updateString(String oldValue, String newValue) {
        if (!ObjectUtil.areEqual(oldValue, newValue)) {
            json = null;
        }
        return newValue;
    }

    // Same rule as the report helpers, but elements are compared with ObjectUtil.areEqual. A null
    // element on either side clears the cache even when both are null, e.g. [null] replaced by
    // [null].
    private String[] updateStringArray(String[] oldValue, String[] newValue) {
        if ((oldValue == null) || (newValue == null)) {
            json = null;
            return newValue;
        }
        if (ArrayUtil2.length(oldValue) != ArrayUtil2.length(newValue)) {
            json = null;
            return newValue;
        }
        for (int i = 0; i < ArrayUtil2.length(oldValue); i++) {
            if ((oldValue[i] == null) || (newValue[i] == null) || !ObjectUtil.areEqual(oldValue[i], newValue[i])) {
                json = null;
                return newValue;
            }
        }
        return newValue;
    }

    // Wraps one attribute in a one-element array and defers to ofAttributes.
    public static SignallingMessage ofAttribute(Attribute attribute) {
        return ofAttributes(new Attribute[]{attribute});
    }

    // Attribute.toJsonArray turns the attributes into array text, which travels as the payload
    // string.
    public static SignallingMessage ofAttributes(Attribute[] attributes) {
        SignallingMessage message = new SignallingMessage(MessageTypes.attributes());
        message.setPayload(Attribute.toJsonArray(attributes));
        return message;
    }

    // A single event goes through ofEvents as a one-element array.
    public static SignallingMessage ofEvent(Event event) {
        return ofEvents(new Event[]{event});
    }

    public static SignallingMessage ofEvents(Event[] events) {
        SignallingMessage message = new SignallingMessage(MessageTypes.events());
        message.setPayload(Event.toJsonArray(events));
        return message;
    }

    public String getPreferredMediaServerId() {
        return preferredMediaServerId;
    }

    public String getRegion() {
        return region;
    }

    public String getRemoteClientId() {
        return remoteClientId;
    }

    public String getRemoteConnectionId() {
        return remoteConnectionId;
    }

    public String getRemoteDeviceId() {
        return remoteDeviceId;
    }

    public String getRemoteMediaId() {
        return remoteMediaId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public boolean isRequestIceServers() {
        return requestIceServers;
    }

    boolean isStreamAudioOverWebSocket() {
        return streamAudioOverWebSocket;
    }

    boolean isStreamVideoOverWebSocket() {
        return streamVideoOverWebSocket;
    }

    // Defaults to 0. toJson never writes it, because serialize passes includeOptionalNull false;
    // only serializeWith(value, true) does.
    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getTransactionId() {
        return transactionId;
    }

    // Null for a message parsed from JSON without a type key, and on the private constructor's
    // instance until clone sets it.
    public String getType() {
        return type;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public String getUserId() {
        return userId;
    }

    String getWebSocketAccessToken() {
        return webSocketAccessToken;
    }

    String getWebSocketUrl() {
        return webSocketUrl;
    }

    public String getWebSocketMediaServerId() {
        return webSocketMediaServerId;
    }

    // Returns false for any type other than remote, whatever the payload. Otherwise the stored
    // payload, which createRemote ran through serializeString, is passed through
    // JsonUtil.normalize and then compared with the argument.
    public boolean matchesPayload(String payload) {
        if (!ObjectUtil.areEqual(getType(), MessageTypes.remote())) {
            return false;
        }
        return ObjectUtil.areEqual(JsonUtil.normalize(getPayload()), payload);
    }

    // Keys are added in a fixed order. Most string and array fields are skipped when null and most
    // booleans when false, so their defaults leave no key. Each value is text produced by a
    // JsonUtil helper or a report encoder.
    protected void putFields(HashMap<String, String> fields, boolean includeOptionalNull) {
        if (getTransactionId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "transactionId", JsonUtil.serializeString(getTransactionId()));
        }
        if (getApiServiceId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "apiServiceId", JsonUtil.serializeString(getApiServiceId()));
        }
        if (getMediaServerId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "mediaServerId", JsonUtil.serializeString(getMediaServerId()));
        }
        if (getPreferredMediaServerId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "preferredMediaServerId", JsonUtil.serializeString(getPreferredMediaServerId()));
        }
        if (getConnectorId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "connectorId", JsonUtil.serializeString(getConnectorId()));
        }
        if (getRecordingMonitorId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "recordingMonitorId", JsonUtil.serializeString(getRecordingMonitorId()));
        }
        if (getRecordingMoverId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "recordingMoverId", JsonUtil.serializeString(getRecordingMoverId()));
        }
        if (getRecordingMuxerId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "recordingMuxerId", JsonUtil.serializeString(getRecordingMuxerId()));
        }
        if (getApplicationId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "applicationId", JsonUtil.serializeString(getApplicationId()));
        }
        if (getChannelId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "channelId", JsonUtil.serializeString(getChannelId()));
        }
        if (getClientReports() != null) {
            MapUtil.put(MapUtil.asMap(fields), "clientReports", ClientReport.encodeArray(getClientReports()));
        }
        if (getChannelReports() != null) {
            MapUtil.put(MapUtil.asMap(fields), "channelReports", ChannelReport.encodeArray(getChannelReports()));
        }
        if (getUserId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "userId", JsonUtil.serializeString(getUserId()));
        }
        if (getUserAlias() != null) {
            MapUtil.put(MapUtil.asMap(fields), "userAlias", JsonUtil.serializeString(getUserAlias()));
        }
        if (getDeviceId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "deviceId", JsonUtil.serializeString(getDeviceId()));
        }
        if (getDeviceAlias() != null) {
            MapUtil.put(MapUtil.asMap(fields), "deviceAlias", JsonUtil.serializeString(getDeviceAlias()));
        }
        if (getClientId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "clientId", JsonUtil.serializeString(getClientId()));
        }
        if (getClientTag() != null) {
            MapUtil.put(MapUtil.asMap(fields), "clientTag", JsonUtil.serializeString(getClientTag()));
        }
        if (getClientRoles() != null) {
            MapUtil.put(MapUtil.asMap(fields), "clientRoles", JsonUtil.serializeStringArray(getClientRoles()));
        }
        if (getClientProtocol() != null) {
            MapUtil.put(MapUtil.asMap(fields), "clientProtocol", JsonUtil.serializeString(getClientProtocol()));
        }
        if (getConnectionId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "connectionId", JsonUtil.serializeString(getConnectionId()));
        }
        if (getConnectionTag() != null) {
            MapUtil.put(MapUtil.asMap(fields), "connectionTag", JsonUtil.serializeString(getConnectionTag()));
        }
        if (getConnectionType() != null) {
            MapUtil.put(MapUtil.asMap(fields), "connectionType", JsonUtil.serializeString(getConnectionType()));
        }
        if (getConnectionLayoutZone() != null) {
            MapUtil.put(MapUtil.asMap(fields), "connectionLayoutZone", JsonUtil.serializeString(getConnectionLayoutZone()));
        }
        // Written only when the OptionalInt holds a value; an empty one omits the key.
        if (getConnectionLayoutPriority().hasValue()) {
            MapUtil.put(MapUtil.asMap(fields), "connectionLayoutPriority", JsonUtil.formatOptionalInt(getConnectionLayoutPriority()));
        }
        // getMediaIntents never returns null, so this check always passes and mediaIntents is
        // written on every message, using the encoding of an empty array when unset.
        if (getMediaIntents() != null) {
            MapUtil.put(MapUtil.asMap(fields), "mediaIntents", JsonUtil.serializeStringArray(getMediaIntents()));
        }
        if (getWebSocketUrl() != null) {
            MapUtil.put(MapUtil.asMap(fields), "webSocketUrl", JsonUtil.serializeString(getWebSocketUrl()));
        }
        if (getWebSocketMediaServerId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "webSocketMediaServerId", JsonUtil.serializeString(getWebSocketMediaServerId()));
        }
        if (getWebSocketAccessToken() != null) {
            MapUtil.put(MapUtil.asMap(fields), "webSocketAccessToken", JsonUtil.serializeString(getWebSocketAccessToken()));
        }
        // Written only when true, so false and a missing key leave the field at false after
        // parsing.
        if (isStreamAudioOverWebSocket()) {
            MapUtil.put(MapUtil.asMap(fields), "streamAudioOverWebSocket", JsonUtil.formatBooleanValue(new fm.lanvozo.NullableBoolean(isStreamAudioOverWebSocket())));
        }
        if (isStreamVideoOverWebSocket()) {
            MapUtil.put(MapUtil.asMap(fields), "streamVideoOverWebSocket", JsonUtil.formatBooleanValue(new fm.lanvozo.NullableBoolean(isStreamVideoOverWebSocket())));
        }
        // Unlike the other booleans, isHiddenObserver is written every time, false included.
        MapUtil.put(MapUtil.asMap(fields), "isHiddenObserver", JsonUtil.formatBooleanValue(new fm.lanvozo.NullableBoolean(isHiddenObserver())));
        if (getMediaId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "mediaId", JsonUtil.serializeString(getMediaId()));
        }
        if (getToken() != null) {
            MapUtil.put(MapUtil.asMap(fields), "token", JsonUtil.serializeString(getToken()));
        }
        if (getType() != null) {
            MapUtil.put(MapUtil.asMap(fields), "type", JsonUtil.serializeString(getType()));
        }
        if (getPayload() != null) {
            MapUtil.put(MapUtil.asMap(fields), "payload", JsonUtil.serializeString(getPayload()));
        }
        if (getRemoteUserId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "remoteUserId", JsonUtil.serializeString(getRemoteUserId()));
        }
        if (getRemoteDeviceId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "remoteDeviceId", JsonUtil.serializeString(getRemoteDeviceId()));
        }
        if (getRemoteClientId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "remoteClientId", JsonUtil.serializeString(getRemoteClientId()));
        }
        if (getRemoteConnectionId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "remoteConnectionId", JsonUtil.serializeString(getRemoteConnectionId()));
        }
        if (getRemoteMediaId() != null) {
            MapUtil.put(MapUtil.asMap(fields), "remoteMediaId", JsonUtil.serializeString(getRemoteMediaId()));
        }
        if (getRegion() != null) {
            MapUtil.put(MapUtil.asMap(fields), "region", JsonUtil.serializeString(getRegion()));
        }
        // Written only when true.
        if (isRequestIceServers()) {
            MapUtil.put(MapUtil.asMap(fields), "requestIceServers", JsonUtil.formatBooleanValue(new fm.lanvozo.NullableBoolean(isRequestIceServers())));
        }
        if (getIceServers() != null) {
            MapUtil.put(MapUtil.asMap(fields), "iceServers", JsonUtil.serializeString(getIceServers()));
        }
        // noHostCandidates is likewise written only when true.
        if (isNoHostCandidates()) {
            MapUtil.put(MapUtil.asMap(fields), "noHostCandidates", JsonUtil.formatBooleanValue(new fm.lanvozo.NullableBoolean(isNoHostCandidates())));
        }
        if (getApiVersion() != null) {
            MapUtil.put(MapUtil.asMap(fields), "apiVersion", JsonUtil.serializeString(getApiVersion()));
        }
        // timestamp is added only on request, and then always, even when it is 0.
        if (includeOptionalNull) {
            MapUtil.put(MapUtil.asMap(fields), "timestamp", JsonUtil.formatOptionalLong(new OptionalLong(getTimestamp())));
        }
    }

    // Keys are matched exactly and case-sensitively with equals. If the same key arrives twice,
    // the later call overwrites the earlier value.
    protected void setField(String key, String value) {
        if (key.equals("transactionId")) {
            this.setTransactionId(JsonUtil.deserializeString(value));
        } else if (key.equals("apiServiceId")) {
            this.setApiServiceId(JsonUtil.deserializeString(value));
        } else if (key.equals("mediaServerId")) {
            this.setMediaServerId(JsonUtil.deserializeString(value));
        } else if (key.equals("preferredMediaServerId")) {
            this.setPreferredMediaServerId(JsonUtil.deserializeString(value));
        } else if (key.equals("connectorId")) {
            this.setConnectorId(JsonUtil.deserializeString(value));
        } else if (key.equals("recordingMonitorId")) {
            this.setRecordingMonitorId(JsonUtil.deserializeString(value));
        } else if (key.equals("recordingMoverId")) {
            this.setRecordingMoverId(JsonUtil.deserializeString(value));
        } else if (key.equals("recordingMuxerId")) {
            this.setRecordingMuxerId(JsonUtil.deserializeString(value));
        } else if (key.equals("applicationId")) {
            this.setApplicationId(JsonUtil.deserializeString(value));
        } else if (key.equals("channelId")) {
            this.setChannelId(JsonUtil.deserializeString(value));
        } else if (key.equals("clientReports")) {
            // Report arrays are parsed by the report types themselves and then go through the
            // array update helpers.
            this.setClientReports(ClientReport.parseArray(value));
        } else if (key.equals("channelReports")) {
            this.setChannelReports(ChannelReport.parseArray(value));
        } else if (key.equals("userId")) {
            this.setUserId(JsonUtil.deserializeString(value));
        } else if (key.equals("userAlias")) {
            this.setUserAlias(JsonUtil.deserializeString(value));
        } else if (key.equals("deviceId")) {
            this.setDeviceId(JsonUtil.deserializeString(value));
        } else if (key.equals("deviceAlias")) {
            this.setDeviceAlias(JsonUtil.deserializeString(value));
        } else if (key.equals("clientId")) {
            this.setClientId(JsonUtil.deserializeString(value));
        } else if (key.equals("clientTag")) {
            this.setClientTag(JsonUtil.deserializeString(value));
        } else if (key.equals("clientRoles")) {
            this.setClientRoles(JsonUtil.parseStringArray(value));
        } else if (key.equals("clientProtocol")) {
            this.setClientProtocol(JsonUtil.deserializeString(value));
        } else if (key.equals("connectionId")) {
            this.setConnectionId(JsonUtil.deserializeString(value));
        } else if (key.equals("connectionTag")) {
            this.setConnectionTag(JsonUtil.deserializeString(value));
        } else if (key.equals("connectionType")) {
            this.setConnectionType(JsonUtil.deserializeString(value));
        } else if (key.equals("connectionLayoutZone")) {
            this.setConnectionLayoutZone(JsonUtil.deserializeString(value));
        } else if (key.equals("connectionLayoutPriority")) {
            this.setConnectionLayoutPriority(JsonUtil.parseOptionalInt(value));
        } else if (key.equals("noHostCandidates")) {
            // When the parsed NullableBoolean has no value, noHostCandidates keeps its current
            // value; the other boolean keys call getValue without this check.
            fm.lanvozo.NullableBoolean booleanValue = JsonUtil.parseBooleanValue(value);
            if (booleanValue.hasValue()) {
                this.setNoHostCandidates(booleanValue.getValue());
            }
        } else if (key.equals("iceServers")) {
            this.setIceServers(JsonUtil.deserializeString(value));
        } else if (key.equals("isHiddenObserver")) {
            this.setHiddenObserver(JsonUtil.parseBooleanValue(value).getValue());
        } else if (key.equals("mediaId")) {
            this.setMediaId(JsonUtil.deserializeString(value));
        } else if (key.equals("token")) {
            this.setToken(JsonUtil.deserializeString(value));
        } else if (key.equals("type")) {
            this.setType(JsonUtil.deserializeString(value));
        } else if (key.equals("payload")) {
            this.setPayload(JsonUtil.deserializeString(value));
        } else if (key.equals("remoteUserId")) {
            this.setRemoteUserId(JsonUtil.deserializeString(value));
        } else if (key.equals("remoteDeviceId")) {
            this.setRemoteDeviceId(JsonUtil.deserializeString(value));
        } else if (key.equals("remoteClientId")) {
            this.setRemoteClientId(JsonUtil.deserializeString(value));
        } else if (key.equals("remoteConnectionId")) {
            this.setRemoteConnectionId(JsonUtil.deserializeString(value));
        } else if (key.equals("remoteMediaId")) {
            this.setRemoteMediaId(JsonUtil.deserializeString(value));
        } else if (key.equals("region")) {
            this.setRegion(JsonUtil.deserializeString(value));
        } else if (key.equals("requestIceServers")) {
            this.setRequestIceServers(JsonUtil.parseBooleanValue(value).getValue());
        } else if (key.equals("mediaIntents")) {
            this.setMediaIntents(JsonUtil.parseStringArray(value));
        } else if (key.equals("webSocketUrl")) {
            this.setWebSocketUrl(JsonUtil.deserializeString(value));
        } else if (key.equals("webSocketMediaServerId")) {
            this.setWebSocketMediaServerId(JsonUtil.deserializeString(value));
        } else if (key.equals("webSocketAccessToken")) {
            this.setWebSocketAccessToken(JsonUtil.deserializeString(value));
        } else if (key.equals("streamAudioOverWebSocket")) {
            this.setStreamAudioOverWebSocket(JsonUtil.parseBooleanValue(value).getValue());
        } else if (key.equals("streamVideoOverWebSocket")) {
            this.setStreamVideoOverWebSocket(JsonUtil.parseBooleanValue(value).getValue());
        } else if (key.equals("apiVersion")) {
            this.setApiVersion(JsonUtil.deserializeString(value));
        } else if (key.equals("timestamp")) {
            // The timestamp is read as an optional long, and its value is stored directly.
            this.setTimestamp(JsonUtil.parseOptionalLong(value).getValue());
        }
    }

    public void setApiServiceId(String value) {
        apiServiceId = updateString(apiServiceId, value);
    }

    public void setApiVersion(String value) {
        apiVersion = updateString(apiVersion, value);
    }

    public String getApiServiceId() {
        return apiServiceId;
    }

    public void setApplicationId(String value) {
        applicationId = updateString(applicationId, value);
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setChannelId(String value) {
        channelId = updateString(channelId, value);
    }

    public String getApplicationId() {
        return applicationId;
    }

    // The caller's array is stored by reference; updateChannelReports decides whether the cache is
    // cleared.
    public void setChannelReports(ChannelReport[] value) {
        channelReports = updateChannelReports(channelReports, value);
    }

    public String getChannelId() {
        return channelId;
    }

    public void setClientId(String value) {
        clientId = updateString(clientId, value);
    }

    public ChannelReport[] getChannelReports() {
        return channelReports;
    }

    public void setClientProtocol(String value) {
        clientProtocol = updateString(clientProtocol, value);
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientReports(ClientReport[] value) {
        clientReports = updateClientReports(clientReports, value);
    }

    public String getClientProtocol() {
        return clientProtocol;
    }

    public void setClientRoles(String[] value) {
        clientRoles = updateStringArray(clientRoles, value);
    }

    public ClientReport[] getClientReports() {
        return clientReports;
    }

    public void setClientTag(String value) {
        clientTag = updateString(clientTag, value);
    }

    public String[] getClientRoles() {
        return clientRoles;
    }

    public void setConnectionId(String value) {
        connectionId = updateString(connectionId, value);
    }

    public String getClientTag() {
        return clientTag;
    }

    // value must be non-null, because updatePriority calls hasValue on it; an empty OptionalInt
    // removes the key from the output.
    public void setConnectionLayoutPriority(OptionalInt value) {
        connectionLayoutPriority = updatePriority(connectionLayoutPriority, value);
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionLayoutZone(String value) {
        connectionLayoutZone = updateString(connectionLayoutZone, value);
    }

    public OptionalInt getConnectionLayoutPriority() {
        return connectionLayoutPriority;
    }

    public void setConnectionTag(String value) {
        connectionTag = updateString(connectionTag, value);
    }

    public String getConnectionLayoutZone() {
        return connectionLayoutZone;
    }

    public void setConnectionType(String value) {
        connectionType = updateString(connectionType, value);
    }

    public String getConnectionTag() {
        return connectionTag;
    }

    public void setConnectorId(String value) {
        connectorId = updateString(connectorId, value);
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setDeviceAlias(String value) {
        deviceAlias = updateString(deviceAlias, value);
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setDeviceId(String value) {
        deviceId = updateString(deviceId, value);
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIceServers() {
        return iceServers;
    }

    public boolean isHiddenObserver() {
        return hiddenObserver;
    }

    public String getMediaId() {
        return mediaId;
    }

    // Null is reported as a new empty array, so callers never see null here, even though the field
    // itself may hold null.
    String[] getMediaIntents() {
        return mediaIntents == null ? new String[0] : mediaIntents;
    }

    public String getMediaServerId() {
        return mediaServerId;
    }

    public boolean isNoHostCandidates() {
        return noHostCandidates;
    }

    public void setPreferredMediaServerId(String value) {
        preferredMediaServerId = updateString(preferredMediaServerId, value);
    }

    public String getPayload() {
        return payload;
    }

    public void setRecordingMonitorId(String value) {
        recordingMonitorId = updateString(recordingMonitorId, value);
    }

    public void setRecordingMoverId(String value) {
        recordingMoverId = updateString(recordingMoverId, value);
    }

    public String getRecordingMonitorId() {
        return recordingMonitorId;
    }

    public void setRecordingMuxerId(String value) {
        recordingMuxerId = updateString(recordingMuxerId, value);
    }

    public String getRecordingMoverId() {
        return recordingMoverId;
    }

    public String getRecordingMuxerId() {
        return recordingMuxerId;
    }

    public void setRegion(String value) {
        region = updateString(region, value);
    }

    // Stores the array by reference; later changes to its elements aren't seen by the cache check.
    void setMediaIntents(String[] value) {
        mediaIntents = updateStringArray(mediaIntents, value);
    }

    public void setNoHostCandidates(boolean value) {
        noHostCandidates = updateBoolean(noHostCandidates, value);
    }

    public void setIceServers(String value) {
        iceServers = updateString(iceServers, value);
    }

    public void setHiddenObserver(boolean value) {
        hiddenObserver = updateBoolean(hiddenObserver, value);
    }

    public void setMediaId(String value) {
        mediaId = updateString(mediaId, value);
    }

    public void setMediaServerId(String value) {
        mediaServerId = updateString(mediaServerId, value);
    }

    public void setPayload(String value) {
        payload = updateString(payload, value);
    }

    // Copies through setters onto a no-arg instance, so the copy's cache starts empty and its type
    // and apiVersion come from this message. clientRoles gets a fresh array,
    // connectionLayoutPriority is the same object, and mediaIntents is shared, or becomes an empty
    // array when null. transactionId, apiServiceId, clientProtocol, clientReports, channelReports,
    // noHostCandidates and the three recording ids aren't copied and keep their defaults.
    @Override
    public SignallingMessage clone() {
        String[] clientRolesClone;
        if (getClientRoles() == null) {
            clientRolesClone = null;
        } else {
            clientRolesClone = new String[ArrayUtil2.length(getClientRoles())];
            // Copies element by element, so replacing an entry in either array later leaves the
            // other alone; the strings themselves are shared.
            for (int i = 0; i < ArrayUtil2.length(clientRolesClone); i++) {
                clientRolesClone[i] = getClientRoles()[i];
            }
        }

        // The private constructor leaves type and apiVersion null; the setters below fill them
        // from this message.
        SignallingMessage clone = new SignallingMessage();
        clone.setApiVersion(getApiVersion());
        clone.setApplicationId(getApplicationId());
        clone.setChannelId(getChannelId());
        clone.setClientId(getClientId());
        clone.setClientTag(getClientTag());
        clone.setClientRoles(clientRolesClone);
        clone.setConnectionId(getConnectionId());
        clone.setConnectionTag(getConnectionTag());
        clone.setConnectionType(getConnectionType());
        clone.setConnectionLayoutZone(getConnectionLayoutZone());
        clone.setConnectionLayoutPriority(getConnectionLayoutPriority());
        clone.setConnectorId(getConnectorId());
        clone.setDeviceAlias(getDeviceAlias());
        clone.setDeviceId(getDeviceId());
        clone.setIceServers(getIceServers());
        clone.setHiddenObserver(isHiddenObserver());
        clone.setTimestamp(getTimestamp());
        clone.setMediaServerId(getMediaServerId());
        clone.setPreferredMediaServerId(getPreferredMediaServerId());
        clone.setMediaId(getMediaId());
        clone.setPayload(getPayload());
        clone.setRemoteClientId(getRemoteClientId());
        clone.setRemoteConnectionId(getRemoteConnectionId());
        clone.setRemoteDeviceId(getRemoteDeviceId());
        clone.setRemoteMediaId(getRemoteMediaId());
        clone.setRemoteUserId(getRemoteUserId());
        clone.setRequestIceServers(isRequestIceServers());
        clone.setRegion(getRegion());
        clone.setToken(getToken());
        clone.setType(getType());
        clone.setUserAlias(getUserAlias());
        clone.setUserId(getUserId());
        clone.setMediaIntents(getMediaIntents());
        clone.setWebSocketUrl(getWebSocketUrl());
        clone.setWebSocketMediaServerId(getWebSocketMediaServerId());
        clone.setWebSocketAccessToken(getWebSocketAccessToken());
        clone.setStreamAudioOverWebSocket(isStreamAudioOverWebSocket());
        clone.setStreamVideoOverWebSocket(isStreamVideoOverWebSocket());
        return clone;
    }

    // Lazy cache: the first call serializes and stores the text, and later calls return the same
    // string until a setter changes a value. Example: after setRegion("a"), two toJson calls
    // serialize once; setRegion("a") again keeps the cache, while setRegion("b") forces a rebuild.
    public String toJson() {
        if (json == null) {
            json = SignallingMessage.serialize(this);
        }
        return json;
    }

    public void setRemoteClientId(String value) {
        remoteClientId = updateString(remoteClientId, value);
    }

    public void setRemoteConnectionId(String value) {
        remoteConnectionId = updateString(remoteConnectionId, value);
    }

    public void setRemoteDeviceId(String value) {
        remoteDeviceId = updateString(remoteDeviceId, value);
    }

    public void setRemoteMediaId(String value) {
        remoteMediaId = updateString(remoteMediaId, value);
    }

    public void setRemoteUserId(String value) {
        remoteUserId = updateString(remoteUserId, value);
    }

    public void setRequestIceServers(boolean value) {
        requestIceServers = updateBoolean(requestIceServers, value);
    }

    void setStreamAudioOverWebSocket(boolean value) {
        streamAudioOverWebSocket = updateBoolean(streamAudioOverWebSocket, value);
    }

    void setStreamVideoOverWebSocket(boolean value) {
        streamVideoOverWebSocket = updateBoolean(streamVideoOverWebSocket, value);
    }

    public void setTimestamp(long value) {
        timestamp = updateLong(timestamp, value);
    }

    public void setToken(String value) {
        token = updateString(token, value);
    }

    public void setTransactionId(String value) {
        transactionId = updateString(transactionId, value);
    }

    public void setType(String value) {
        type = updateString(type, value);
    }

    public void setUserAlias(String value) {
        userAlias = updateString(userAlias, value);
    }

    public void setUserId(String value) {
        userId = updateString(userId, value);
    }

    void setWebSocketAccessToken(String value) {
        webSocketAccessToken = updateString(webSocketAccessToken, value);
    }

    void setWebSocketUrl(String value) {
        webSocketUrl = updateString(webSocketUrl, value);
    }

    public void setWebSocketMediaServerId(String value) {
        webSocketMediaServerId = updateString(webSocketMediaServerId, value);
    }

    // Used only by clone; leaves type and apiVersion null.
    private SignallingMessage() {
    }

    SignallingMessage(String messageType) {
        // setType runs first, then setApiVersion stamps VersionInfo.getVersion(); fromJson may
        // later replace it with the version carried in the JSON.
        setType(messageType);
        setApiVersion(VersionInfo.getVersion());
    }

    // Cached serialized form; cleared whenever a property changes.
    private String json;

    private String apiServiceId;

    // Set to the local version by the String constructor unless a parse or setter replaces it.
    private String apiVersion;

    private String applicationId;

    private String channelId;

    private ChannelReport[] channelReports;

    private String clientId;

    private String clientProtocol;

    private ClientReport[] clientReports;

    private String[] clientRoles;

    private String clientTag;

    private String connectionId;

    // Starts as an OptionalInt instance, so getConnectionLayoutPriority and putFields can call
    // hasValue without a null check.
    private OptionalInt connectionLayoutPriority = new OptionalInt();

    private String connectionLayoutZone;

    private String connectionTag;

    private String connectionType;

    private String connectorId;

    private String deviceAlias;

    private String deviceId;

    private String iceServers;

    // Defaults to false and is serialized even then.
    private boolean hiddenObserver;

    private String mediaId;

    // Null until set; getMediaIntents turns null into an empty array.
    private String[] mediaIntents;

    private String mediaServerId;

    private boolean noHostCandidates;

    private String payload;

    private String preferredMediaServerId;

    private String recordingMonitorId;

    private String recordingMoverId;

    private String recordingMuxerId;

    private String region;

    private String remoteClientId;

    private String remoteConnectionId;

    private String remoteDeviceId;

    private String remoteMediaId;

    private String remoteUserId;

    private boolean requestIceServers;

    private boolean streamAudioOverWebSocket;

    private boolean streamVideoOverWebSocket;

    // Defaults to 0; it never appears in toJson output.
    private long timestamp;

    private String token;

    private String transactionId;

    // Set by the String constructor; null after the private constructor, or after a fromJson parse
    // without a type key.
    private String type;

    private String userAlias;

    private String userId;

    private String webSocketAccessToken;

    private String webSocketMediaServerId;

    private String webSocketUrl;
}
