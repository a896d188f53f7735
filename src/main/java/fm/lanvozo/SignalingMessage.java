/*
 * Holds one signaling message as a flat set of optional fields and converts it to and from a JSON
 * object whose keys match the field names. Static factories build a message of one type through
 * the package-private constructor, which also stamps the API version, and then fill only the
 * fields that type carries. Every setter goes through an assign helper that compares the old and
 * new values and drops the cached JSON string when they differ, so toJson can reuse its last
 * result until something changes. Serializing hands fillJsonMap a key-to-raw-JSON map that skips
 * most unset fields, and parsing feeds each key and raw value to applyField on a fresh message.
 */
package fm.lanvozo;

import lanvozo.JsonUtil;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import lanvozo.ArrayUtil2;

import java.util.HashMap;

/**
 * Each field has a getter and a setter, and the setter is the only route that keeps the cached
 * JSON in step with the fields.
 */
public class SignalingMessage extends BindingBase{
    private String apiServiceId;

    private String preferredMediaServerId;

    private String recordingMonitorId;

    private String recordingMoverId;

    private String recordingMuxerId;

    /**
     * Messages built by the typed constructor start with ApiInfo.getVersion() here, including
     * messages parsed from JSON, which keep that value unless the JSON carries its own apiVersion
     * key.
     */
    private String apiVersion;

    private String applicationId;

    private String channelId;

    /**
     * Compared element by element with isEquivalent when reassigned, so an equivalent array keeps
     * the cached JSON.
     */
    private ChannelReport[] channelReports;

    private String clientId;

    private String clientProtocol;

    private ClientReport[] clientReports;

    /**
     * clone copies this array before handing it to the new message, so the two messages do not
     * share it.
     */
    private String[] clientRoles;

    private String clientTag;

    private String connectionId;

    /**
     * Starts as an empty NullableInteger rather than null because assignPriority and fillJsonMap
     * call hasValue on it directly, so a null here or passed to the setter throws
     * NullPointerException.
     */
    private NullableInteger connectionLayoutPriority = new NullableInteger();

    private String connectionLayoutZone;

    private String connectionTag;

    private String connectionType;

    private String connectorId;

    private String deviceAlias;

    private String deviceId;

    private String iceServers;

    /**
     * Written to JSON on every serialization, so false is sent explicitly, unlike the two booleans
     * below.
     */
    private boolean isHiddenObserver;

    private String mediaId;

    /**
     * Read through getMediaIntents, which replaces null with an empty array, so an unset value
     * still serializes as an array.
     */
    private String[] mediaIntents;

    private String mediaServerId;

    /**
     * Written only when true, so a false value and a missing key both leave a parsed message at
     * the default false.
     */
    private boolean noHostCandidates;

    private String token;

    private String transactionId;

    /**
     * Set from MessageTypes by the typed constructor; a message from createFromJson holds null
     * here until a "type" key is applied.
     */
    private String type;

    /**
     * Stored as given by most factories; createRemote stores a JSON-encoded copy instead, and
     * isPayloadEqual decodes it before comparing.
     */
    private String payload;

    private String remoteUserId;

    private String remoteDeviceId;

    private String remoteClientId;

    private String remoteConnectionId;

    private String remoteMediaId;

    private String region;

    /**
     * Like noHostCandidates, emitted only when true.
     */
    private boolean requestIceServers;

    /**
     * Emitted only when serializeToJson is asked to include it, which toJson never does.
     */
    private long timestamp;

    private String userAlias;

    private String userId;

    // Cached serialized form; reset whenever a field changes.
    private String json;

    /**
     * clone uses this constructor so that type and apiVersion come from the source message instead
     * of from MessageTypes and ApiInfo.
     */
    private SignalingMessage(){

    }

    // region Bindings-related Fields & Methods
    public String getApiServiceId() {
        return apiServiceId;
    }

    /**
     * Like every setter here, stores the new value and clears the cached JSON only when the value
     * differs; setting the same value again keeps the cache.
     */
    public void setApiServiceId(String apiServiceId) {
        this.apiServiceId = this.assignString(this.apiServiceId, apiServiceId);
    }

    public String getPreferredMediaServerId() {
        return preferredMediaServerId;
    }

    public void setPreferredMediaServerId(String preferredMediaServerId) {
        this.preferredMediaServerId = this.assignString(this.preferredMediaServerId, preferredMediaServerId);
    }

    public String getRecordingMonitorId() {
        return recordingMonitorId;
    }

    public void setRecordingMonitorId(String recordingMonitorId) {
        this.recordingMonitorId = this.assignString(this.recordingMonitorId, recordingMonitorId);
    }

    public String getRecordingMoverId() {
        return recordingMoverId;
    }

    public void setRecordingMoverId(String recordingMoverId) {
        this.recordingMoverId = this.assignString(this.recordingMoverId, recordingMoverId);
    }

    public String getRecordingMuxerId() {
        return recordingMuxerId;
    }

    public void setRecordingMuxerId(String recordingMuxerId) {
        this.recordingMuxerId = this.assignString(this.recordingMuxerId, recordingMuxerId);
    }

    /**
     * Package-private, paired with the package-private getMediaIntents below.
     */
    void setMediaIntents(String[] mediaIntents) {
        this.mediaIntents = this.assignStringArray(this.mediaIntents, mediaIntents);
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = this.assignString(this.apiVersion, apiVersion);
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = this.assignString(this.applicationId, applicationId);
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = this.assignString(this.channelId, channelId);
    }

    /**
     * Returns the stored array itself; editing its elements in place bypasses
     * assignChannelReports, so a cached toJson result would not reflect the edit.
     */
    public ChannelReport[] getChannelReports() {
        return channelReports;
    }

    public void setChannelReports(ChannelReport[] channelReports) {
        this.channelReports = this.assignChannelReports(this.channelReports, channelReports);
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = this.assignString(this.clientId, clientId);
    }

    public String getClientProtocol() {
        return clientProtocol;
    }

    public void setClientProtocol(String clientProtocol) {
        this.clientProtocol = this.assignString(this.clientProtocol, clientProtocol);
    }

    public ClientReport[] getClientReports() {
        return clientReports;
    }

    public void setClientReports(ClientReport[] clientReports) {
        this.clientReports = this.assignClientReports(this.clientReports, clientReports);
    }

    /**
     * Returns the stored array, not a copy; in-place changes to its elements skip the cache check,
     * so callers must pass a new array to setClientRoles for the change to reach toJson.
     */
    public String[] getClientRoles() {
        return clientRoles;
    }

    public void setClientRoles(String[] clientRoles) {
        this.clientRoles = this.assignStringArray(this.clientRoles, clientRoles);
    }

    public String getClientTag() {
        return clientTag;
    }

    public void setClientTag(String clientTag) {
        this.clientTag = this.assignString(this.clientTag, clientTag);
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = this.assignString(this.connectionId, connectionId);
    }

    /**
     * Returns the shared NullableInteger instance rather than a copy; clone passes this same
     * object on to the copy.
     */
    public NullableInteger getConnectionLayoutPriority() {
        return connectionLayoutPriority;
    }

    /**
     * The argument must not be null, since assignPriority calls hasValue on it.
     */
    public void setConnectionLayoutPriority(NullableInteger connectionLayoutPriority) {
        this.connectionLayoutPriority = this.assignPriority(this.connectionLayoutPriority, connectionLayoutPriority);
    }

    public String getConnectionLayoutZone() {
        return connectionLayoutZone;
    }

    public void setConnectionLayoutZone(String connectionLayoutZone) {
        this.connectionLayoutZone = this.assignString(this.connectionLayoutZone, connectionLayoutZone);
    }

    public String getConnectionTag() {
        return connectionTag;
    }

    public void setConnectionTag(String connectionTag) {
        this.connectionTag = this.assignString(this.connectionTag, connectionTag);
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = this.assignString(this.connectionType, connectionType);
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = this.assignString(this.connectorId, connectorId);
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = this.assignString(this.deviceAlias, deviceAlias);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = this.assignString(this.deviceId, deviceId);
    }

    public String getIceServers() {
        return iceServers;
    }

    public void setIceServers(String iceServers) {
        this.iceServers = this.assignString(this.iceServers, iceServers);
    }

    public boolean isHiddenObserver() {
        return isHiddenObserver;
    }

    public void setHiddenObserver(boolean hiddenObserver) {
        this.isHiddenObserver = this.assignBoolean(this.isHiddenObserver, hiddenObserver);
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = this.assignString(this.mediaId, mediaId);
    }

    /**
     * Substitutes a new empty array when the field is unset, so callers never see null; because of
     * this the null check in fillJsonMap always passes and clone gives the copy an empty array
     * where the source had none.
     */
    String[] getMediaIntents() {
        return this.mediaIntents == null ? new String[0] : this.mediaIntents;
    }

    public String getMediaServerId() {
        return mediaServerId;
    }

    public void setMediaServerId(String mediaServerId) {
        this.mediaServerId = this.assignString(this.mediaServerId, mediaServerId);
    }

    public boolean isNoHostCandidates() {
        return noHostCandidates;
    }

    public void setNoHostCandidates(boolean noHostCandidates) {
        this.noHostCandidates = this.assignBoolean(this.noHostCandidates, noHostCandidates);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = this.assignString(this.token, token);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = this.assignString(this.transactionId, transactionId);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = this.assignString(this.type, type);
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = this.assignString(this.payload, payload);
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public void setRemoteUserId(String remoteUserId) {
        this.remoteUserId = this.assignString(this.remoteUserId, remoteUserId);
    }

    public String getRemoteDeviceId() {
        return remoteDeviceId;
    }

    public void setRemoteDeviceId(String remoteDeviceId) {
        this.remoteDeviceId = this.assignString(this.remoteDeviceId, remoteDeviceId);
    }

    public String getRemoteClientId() {
        return remoteClientId;
    }

    public void setRemoteClientId(String remoteClientId) {
        this.remoteClientId = this.assignString(this.remoteClientId, remoteClientId);
    }

    public String getRemoteConnectionId() {
        return remoteConnectionId;
    }

    public void setRemoteConnectionId(String remoteConnectionId) {
        this.remoteConnectionId = this.assignString(this.remoteConnectionId, remoteConnectionId);
    }

    public String getRemoteMediaId() {
        return remoteMediaId;
    }

    public void setRemoteMediaId(String remoteMediaId) {
        this.remoteMediaId = this.assignString(this.remoteMediaId, remoteMediaId);
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = this.assignString(this.region, region);
    }

    public boolean isRequestIceServers() {
        return requestIceServers;
    }

    public void setRequestIceServers(boolean requestIceServers) {
        this.requestIceServers = this.assignBoolean(this.requestIceServers, requestIceServers);
    }

    /**
     * A primitive long, so it reads 0 when never set.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = this.assignLong(this.timestamp, timestamp);
    }

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = this.assignString(this.userAlias, userAlias);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = this.assignString(this.userId, userId);
    }
    // endregion

    public boolean isPayloadEqual(String value) { return ObjectUtil.areEqual(this.getType(), MessageTypes.getSerializedPayload()) && ObjectUtil.areEqual(JsonUtil.deserializeString(this.getPayload()), value); }

    /**
     * Builds a new message through the private constructor and copies the listed fields through
     * their setters; the new object has no cached JSON, so its first toJson serializes afresh.
     */
    @Override
    public SignalingMessage clone() {
        var self = this;
        // A null clientRoles stays null and is passed on as null.
        var clientRoles = self.getClientRoles();
        if (clientRoles != null) {
            // Copies the roles into a new array of the same length, so later edits to one
            // message's array do not reach the other; for example ["a","b"] becomes a fresh
            // two-element array holding the same two strings, which are shared because String is
            // immutable.
            var rolesCopy = new String[ArrayUtil2.length(clientRoles)];
            for (var i = 0; i < ArrayUtil2.length(rolesCopy); i++) {
                rolesCopy[i] = clientRoles[i];
            }

            clientRoles = rolesCopy;
        }

        var message = new SignalingMessage();
        message.setApiVersion(self.getApiVersion());
        message.setApplicationId(self.getApplicationId());
        message.setChannelId(self.getChannelId());
        message.setClientId(self.getClientId());
        message.setClientTag(self.getClientTag());
        message.setClientRoles(clientRoles);
        message.setConnectionId(self.getConnectionId());
        message.setConnectionTag(self.getConnectionTag());
        message.setConnectionType(self.getConnectionType());
        message.setConnectionLayoutZone(self.getConnectionLayoutZone());
        // Passes the same NullableInteger instance, so both messages then hold one object for the
        // priority.
        message.setConnectionLayoutPriority(self.getConnectionLayoutPriority());
        message.setConnectorId(self.getConnectorId());
        message.setDeviceAlias(self.getDeviceAlias());
        message.setDeviceId(self.getDeviceId());
        message.setIceServers(self.getIceServers());
        message.setHiddenObserver(self.isHiddenObserver());
        message.setTimestamp(self.getTimestamp());
        message.setMediaServerId(self.getMediaServerId());
        message.setPreferredMediaServerId(self.getPreferredMediaServerId());
        message.setMediaId(self.getMediaId());
        message.setPayload(self.getPayload());
        message.setRemoteClientId(self.getRemoteClientId());
        message.setRemoteConnectionId(self.getRemoteConnectionId());
        message.setRemoteDeviceId(self.getRemoteDeviceId());
        message.setRemoteMediaId(self.getRemoteMediaId());
        message.setRemoteUserId(self.getRemoteUserId());
        message.setRequestIceServers(self.isRequestIceServers());
        message.setRegion(self.getRegion());
        message.setToken(self.getToken());
        message.setType(self.getType());
        message.setUserAlias(self.getUserAlias());
        message.setUserId(self.getUserId());
        // Goes through the getter, so a source with no media intents gives the copy an empty array
        // rather than null.
        message.setMediaIntents(self.getMediaIntents());
        return message;
    }

    /**
     * Receives one JSON key and that key's value as raw JSON text, matches the key
     * case-sensitively against each field name, decodes the value with the reader for that field's
     * type and stores it through the setter; a key matching no branch is ignored.
     */
    protected void applyField(String key, String rawValue) {
        if (key.equals("transactionId")) {
            var transactionId = JsonUtil.deserializeString(rawValue);
            this.setTransactionId(transactionId);
        }
        else if (key.equals("apiServiceId")) {
            var apiServiceId = JsonUtil.deserializeString(rawValue);
            this.setApiServiceId(apiServiceId);
        }
        else if (key.equals("mediaServerId")) {
            var mediaServerId = JsonUtil.deserializeString(rawValue);
            this.setMediaServerId(mediaServerId);
        }
        else if (key.equals("preferredMediaServerId")) {
            var preferredMediaServerId = JsonUtil.deserializeString(rawValue);
            this.setPreferredMediaServerId(preferredMediaServerId);
        }
        else if (key.equals("connectorId")) {
            var connectorId = JsonUtil.deserializeString(rawValue);
            this.setConnectorId(connectorId);
        }
        else if (key.equals("recordingMonitorId")) {
            var recordingMonitorId = JsonUtil.deserializeString(rawValue);
            this.setRecordingMonitorId(recordingMonitorId);
        }
        else if (key.equals("recordingMoverId")) {
            var recordingMoverId = JsonUtil.deserializeString(rawValue);
            this.setRecordingMoverId(recordingMoverId);
        }
        else if (key.equals("recordingMuxerId")) {
            var recordingMuxerId = JsonUtil.deserializeString(rawValue);
            this.setRecordingMuxerId(recordingMuxerId);
        }
        else if (key.equals("applicationId")) {
            var applicationId = JsonUtil.deserializeString(rawValue);
            this.setApplicationId(applicationId);
        }
        else if (key.equals("channelId")) {
            var channelId = JsonUtil.deserializeString(rawValue);
            this.setChannelId(channelId);
        }
        else if (key.equals("clientReports")) {
            // The raw value is a JSON array, turned into report objects by the report type's own
            // fromJsonArray.
            var clientReports = ClientReport.fromJsonArray(rawValue);
            this.setClientReports(clientReports);
        }
        else if (key.equals("channelReports")) {
            var channelReports = ChannelReport.fromJsonArray(rawValue);
            this.setChannelReports(channelReports);
        }
        else if (key.equals("userId")) {
            var userId = JsonUtil.deserializeString(rawValue);
            this.setUserId(userId);
        }
        else if (key.equals("userAlias")) {
            var userAlias = JsonUtil.deserializeString(rawValue);
            this.setUserAlias(userAlias);
        }
        else if (key.equals("deviceId")) {
            var deviceId = JsonUtil.deserializeString(rawValue);
            this.setDeviceId(deviceId);
        }
        else if (key.equals("deviceAlias")) {
            var deviceAlias = JsonUtil.deserializeString(rawValue);
            this.setDeviceAlias(deviceAlias);
        }
        else if (key.equals("clientId")) {
            var clientId = JsonUtil.deserializeString(rawValue);
            this.setClientId(clientId);
        }
        else if (key.equals("clientTag")) {
            var clientTag = JsonUtil.deserializeString(rawValue);
            this.setClientTag(clientTag);
        }
        else if (key.equals("clientRoles")) {
            // Roles arrive as a JSON array of strings and are decoded by JsonHelper rather than
            // JsonUtil.
            var clientRoles = JsonHelper.deserializeStringArray(rawValue);
            this.setClientRoles(clientRoles);
        }
        else if (key.equals("clientProtocol")) {
            var clientProtocol = JsonUtil.deserializeString(rawValue);
            this.setClientProtocol(clientProtocol);
        }
        else if (key.equals("connectionId")) {
            var connectionId = JsonUtil.deserializeString(rawValue);
            this.setConnectionId(connectionId);
        }
        else if (key.equals("connectionTag")) {
            var connectionTag = JsonUtil.deserializeString(rawValue);
            this.setConnectionTag(connectionTag);
        }
        else if (key.equals("connectionType")) {
            var connectionType = JsonUtil.deserializeString(rawValue);
            this.setConnectionType(connectionType);
        }
        else if (key.equals("connectionLayoutZone")) {
            var connectionLayoutZone = JsonUtil.deserializeString(rawValue);
            this.setConnectionLayoutZone(connectionLayoutZone);
        }
        else if (key.equals("connectionLayoutPriority")) {
            // The parsed NullableInteger goes straight to the setter, where assignPriority
            // dereferences it.
            var connectionLayoutPriority = JsonUtil.parseOptionalInt(rawValue);
            this.setConnectionLayoutPriority(connectionLayoutPriority);
        }
        else if (key.equals("noHostCandidates")) {
            var noHostCandidates = JsonUtil.parseBooleanValue(rawValue);
            // Only a parsed value that holds something is applied; otherwise the field keeps its
            // current value, false for a fresh message.
            if (noHostCandidates.hasValue()) {
                this.setNoHostCandidates(noHostCandidates.getValue());
            }
        }
        else if (key.equals("iceServers")) {
            var iceServers = JsonUtil.deserializeString(rawValue);
            this.setIceServers(iceServers);
        }
        else if (key.equals("isHiddenObserver")) {
            var isHiddenObserver = JsonUtil.parseBooleanValue(rawValue);
            this.setHiddenObserver(isHiddenObserver.getValue());
        }
        else if (key.equals("mediaId")) {
            var mediaId = JsonUtil.deserializeString(rawValue);
            this.setMediaId(mediaId);
        }
        else if (key.equals("token")) {
            var token = JsonUtil.deserializeString(rawValue);
            this.setToken(token);
        }
        else if (key.equals("type")) {
            var type = JsonUtil.deserializeString(rawValue);
            this.setType(type);
        }
        else if (key.equals("payload")) {
            var payload = JsonUtil.deserializeString(rawValue);
            this.setPayload(payload);
        }
        else if (key.equals("remoteUserId")) {
            var remoteUserId = JsonUtil.deserializeString(rawValue);
            this.setRemoteUserId(remoteUserId);
        }
        else if (key.equals("remoteDeviceId")) {
            var remoteDeviceId = JsonUtil.deserializeString(rawValue);
            this.setRemoteDeviceId(remoteDeviceId);
        }
        else if (key.equals("remoteClientId")) {
            var remoteClientId = JsonUtil.deserializeString(rawValue);
            this.setRemoteClientId(remoteClientId);
        }
        else if (key.equals("remoteConnectionId")) {
            var remoteConnectionId = JsonUtil.deserializeString(rawValue);
            this.setRemoteConnectionId(remoteConnectionId);
        }
        else if (key.equals("remoteMediaId")) {
            var remoteMediaId = JsonUtil.deserializeString(rawValue);
            this.setRemoteMediaId(remoteMediaId);
        }
        else if (key.equals("region")) {
            var region = JsonUtil.deserializeString(rawValue);
            this.setRegion(region);
        }
        else if (key.equals("requestIceServers")) {
            var requestIceServers = JsonUtil.parseBooleanValue(rawValue);
            this.setRequestIceServers(requestIceServers.getValue());
        }
        else if (key.equals("mediaIntents")) {
            // Stored as decoded; an absent key leaves the field null, which getMediaIntents then
            // reports as an empty array.
            var mediaIntents = JsonHelper.deserializeStringArray(rawValue);
            this.setMediaIntents(mediaIntents);
        }
        else if (key.equals("apiVersion")) {
            var apiVersion = JsonUtil.deserializeString(rawValue);
            this.setApiVersion(apiVersion);
        }
        else if (key.equals("timestamp")) {
            // The NullableLong is unwrapped into the primitive field.
            var timestamp = JsonUtil.parseNullableLong(rawValue);
            this.setTimestamp(timestamp.getValue());
        }
    }

    /**
     * Fills components with one entry per field, mapping the key to the value already encoded as
     * JSON text; JsonHelper.serializeObject then builds the object from the map. The keys match
     * those read by applyField, so a serialized message parses back into the same fields, apart
     * from timestamp when isJsonSerialize is false.
     */
    protected void fillJsonMap(HashMap<String, String> components, boolean isJsonSerialize) {
        // Null string fields are skipped entirely rather than written as JSON null, so after a
        // round trip they are still null.
        if (this.getTransactionId() != null) {
            MapUtil.put(MapUtil.asMap(components), "transactionId", JsonUtil.serializeString(this.getTransactionId()));
        }
        if (this.getApiServiceId() != null) {
            MapUtil.put(MapUtil.asMap(components), "apiServiceId", JsonUtil.serializeString(this.getApiServiceId()));
        }
        if (this.getMediaServerId() != null) {
            MapUtil.put(MapUtil.asMap(components), "mediaServerId", JsonUtil.serializeString(this.getMediaServerId()));
        }
        if (this.getPreferredMediaServerId() != null) {
            MapUtil.put(MapUtil.asMap(components), "preferredMediaServerId", JsonUtil.serializeString(this.getPreferredMediaServerId()));
        }
        if (this.getConnectorId() != null) {
            MapUtil.put(MapUtil.asMap(components), "connectorId", JsonUtil.serializeString(this.getConnectorId()));
        }
        if (this.getRecordingMonitorId() != null) {
            MapUtil.put(MapUtil.asMap(components), "recordingMonitorId", JsonUtil.serializeString(this.getRecordingMonitorId()));
        }
        if (this.getRecordingMoverId() != null) {
            MapUtil.put(MapUtil.asMap(components), "recordingMoverId", JsonUtil.serializeString(this.getRecordingMoverId()));
        }
        if (this.getRecordingMuxerId() != null) {
            MapUtil.put(MapUtil.asMap(components), "recordingMuxerId", JsonUtil.serializeString(this.getRecordingMuxerId()));
        }
        if (this.getApplicationId() != null) {
            MapUtil.put(MapUtil.asMap(components), "applicationId", JsonUtil.serializeString(this.getApplicationId()));
        }
        if (this.getChannelId() != null) {
            MapUtil.put(MapUtil.asMap(components), "channelId", JsonUtil.serializeString(this.getChannelId()));
        }
        // Report arrays are encoded by their own toJsonArray and skipped when null.
        if (this.getClientReports() != null) {
            MapUtil.put(MapUtil.asMap(components), "clientReports", ClientReport.toJsonArray(this.getClientReports()));
        }
        if (this.getChannelReports() != null) {
            MapUtil.put(MapUtil.asMap(components), "channelReports", ChannelReport.toJsonArray(this.getChannelReports()));
        }
        if (this.getUserId() != null) {
            MapUtil.put(MapUtil.asMap(components), "userId", JsonUtil.serializeString(this.getUserId()));
        }
        if (this.getUserAlias() != null) {
            MapUtil.put(MapUtil.asMap(components), "userAlias", JsonUtil.serializeString(this.getUserAlias()));
        }
        if (this.getDeviceId() != null) {
            MapUtil.put(MapUtil.asMap(components), "deviceId", JsonUtil.serializeString(this.getDeviceId()));
        }
        if (this.getDeviceAlias() != null) {
            MapUtil.put(MapUtil.asMap(components), "deviceAlias", JsonUtil.serializeString(this.getDeviceAlias()));
        }
        if (this.getClientId() != null) {
            MapUtil.put(MapUtil.asMap(components), "clientId", JsonUtil.serializeString(this.getClientId()));
        }
        if (this.getClientTag() != null) {
            MapUtil.put(MapUtil.asMap(components), "clientTag", JsonUtil.serializeString(this.getClientTag()));
        }
        if (this.getClientRoles() != null) {
            MapUtil.put(MapUtil.asMap(components), "clientRoles", JsonHelper.serializeStringArray(this.getClientRoles()));
        }
        if (this.getClientProtocol() != null) {
            MapUtil.put(MapUtil.asMap(components), "clientProtocol", JsonUtil.serializeString(this.getClientProtocol()));
        }
        if (this.getConnectionId() != null) {
            MapUtil.put(MapUtil.asMap(components), "connectionId", JsonUtil.serializeString(this.getConnectionId()));
        }
        if (this.getConnectionTag() != null) {
            MapUtil.put(MapUtil.asMap(components), "connectionTag", JsonUtil.serializeString(this.getConnectionTag()));
        }
        if (this.getConnectionType() != null) {
            MapUtil.put(MapUtil.asMap(components), "connectionType", JsonUtil.serializeString(this.getConnectionType()));
        }
        if (this.getConnectionLayoutZone() != null) {
            MapUtil.put(MapUtil.asMap(components), "connectionLayoutZone", JsonUtil.serializeString(this.getConnectionLayoutZone()));
        }
        // The priority is written only when it holds a value; an empty NullableInteger leaves the
        // key out.
        if (this.getConnectionLayoutPriority().hasValue()) {
            MapUtil.put(MapUtil.asMap(components), "connectionLayoutPriority", JsonUtil.formatOptionalInt(this.getConnectionLayoutPriority()));
        }
        // getMediaIntents never returns null, so this branch always runs and writes the intents,
        // as an empty array when none were set.
        if (this.getMediaIntents() != null) {
            MapUtil.put(MapUtil.asMap(components), "mediaIntents", JsonHelper.serializeStringArray(this.getMediaIntents()));
        }
        // Wrapped in a NullableBoolean because formatBooleanValue takes the nullable form; the key
        // is always present.
        MapUtil.put(MapUtil.asMap(components), "isHiddenObserver", JsonUtil.formatBooleanValue(new NullableBoolean(this.isHiddenObserver())));
        if (this.getMediaId() != null) {
            MapUtil.put(MapUtil.asMap(components), "mediaId", JsonUtil.serializeString(this.getMediaId()));
        }
        if (this.getToken() != null) {
            MapUtil.put(MapUtil.asMap(components), "token", JsonUtil.serializeString(this.getToken()));
        }
        if (this.getType() != null) {
            MapUtil.put(MapUtil.asMap(components), "type", JsonUtil.serializeString(this.getType()));
        }
        if (this.getPayload() != null) {
            MapUtil.put(MapUtil.asMap(components), "payload", JsonUtil.serializeString(this.getPayload()));
        }
        if (this.getRemoteUserId() != null) {
            MapUtil.put(MapUtil.asMap(components), "remoteUserId", JsonUtil.serializeString(this.getRemoteUserId()));
        }
        if (this.getRemoteDeviceId() != null) {
            MapUtil.put(MapUtil.asMap(components), "remoteDeviceId", JsonUtil.serializeString(this.getRemoteDeviceId()));
        }
        if (this.getRemoteClientId() != null) {
            MapUtil.put(MapUtil.asMap(components), "remoteClientId", JsonUtil.serializeString(this.getRemoteClientId()));
        }
        if (this.getRemoteConnectionId() != null) {
            MapUtil.put(MapUtil.asMap(components), "remoteConnectionId", JsonUtil.serializeString(this.getRemoteConnectionId()));
        }
        if (this.getRemoteMediaId() != null) {
            MapUtil.put(MapUtil.asMap(components), "remoteMediaId", JsonUtil.serializeString(this.getRemoteMediaId()));
        }
        if (this.getRegion() != null) {
            MapUtil.put(MapUtil.asMap(components), "region", JsonUtil.serializeString(this.getRegion()));
        }
        // A false value leaves the key out; a reader then gets the default false, so the two
        // states look the same after parsing.
        if (this.isRequestIceServers()) {
            MapUtil.put(MapUtil.asMap(components), "requestIceServers", JsonUtil.formatBooleanValue(new NullableBoolean(this.isRequestIceServers())));
        }
        if (this.getIceServers() != null) {
            MapUtil.put(MapUtil.asMap(components), "iceServers", JsonUtil.serializeString(this.getIceServers()));
        }
        // Same rule as requestIceServers: only true is written.
        if (this.isNoHostCandidates()) {
            MapUtil.put(MapUtil.asMap(components), "noHostCandidates", JsonUtil.formatBooleanValue(new NullableBoolean(this.isNoHostCandidates())));
        }
        if (this.getApiVersion() != null) {
            MapUtil.put(MapUtil.asMap(components), "apiVersion", JsonUtil.serializeString(this.getApiVersion()));
        }
        // The timestamp is included only on request; the toJson path passes false, so the cached
        // string never contains it.
        if (isJsonSerialize) {
            MapUtil.put(MapUtil.asMap(components), "timestamp", JsonUtil.formatNullableLong(new NullableLong(this.getTimestamp())));
        }
    }

    /**
     * Primitive comparison; a different value clears the cache, as every assign helper does, and
     * the new value is always returned for the caller to store.
     */
    private long assignLong(long currentValue, long newValue) {
        if (currentValue != newValue) {
            this.json = null;
        }
        return newValue;
    }
    /**
     * Equality is decided by ObjectUtil.areEqual, so a string with the same contents in a
     * different object keeps the cache.
     */
    private String assignString(String currentValue, String newValue) {
        if (!ObjectUtil.areEqual(currentValue, newValue)) {
            this.json = null;
        }
        return newValue;
    }
    /**
     * The primitives are boxed for ObjectUtil.areEqual; for example true followed by false clears
     * the cache.
     */
    private boolean assignBoolean(boolean currentValue, boolean newValue) {
        if (!ObjectUtil.areEqual(currentValue, newValue)) {
            this.json = null;
        }
        return newValue;
    }
    /**
     * Treats any null on either side as a change, even null replaced by null, then a length
     * difference, then any null element or unequal pair. For example ["a","b"] replaced by
     * ["a","c"] clears the cache at index 1, while a new array holding "a","b" keeps it.
     */
    private String[] assignStringArray(String[] currentArray, String[] newArray) {
        if (currentArray == null || newArray == null) {
            this.json = null;
        } else if (ArrayUtil2.length(currentArray) != ArrayUtil2.length(newArray)) {
            this.json = null;
        } else {
            for (var i = 0; i < ArrayUtil2.length(currentArray); i++) {
                if (currentArray[i] == null || newArray[i] == null || !ObjectUtil.areEqual(currentArray[i], newArray[i])) {
                    this.json = null;
                    break;
                }
            }
        }
        return newArray;
    }

    /**
     * Same rules as assignStringArray, except non-null elements are compared with
     * ChannelReport.isEquivalent rather than ObjectUtil.areEqual.
     */
    private ChannelReport[] assignChannelReports(ChannelReport[] currentArray, ChannelReport[] newArray) {
        if (currentArray == null || newArray == null) {
            this.json = null;
        } else if (ArrayUtil2.length(currentArray) != ArrayUtil2.length(newArray)) {
            this.json = null;
        } else {
            for (var i = 0; i < ArrayUtil2.length(currentArray); i++) {
                if (currentArray[i] == null || newArray[i] == null || !currentArray[i].isEquivalent(newArray[i])) {
                    this.json = null;
                    break;
                }
            }
        }
        return newArray;
    }

    /**
     * Same rules again, using ClientReport.isEquivalent for each element pair.
     */
    private ClientReport[] assignClientReports(ClientReport[] currentArray, ClientReport[] newArray) {
        if (currentArray == null || newArray == null) {
            this.json = null;
        } else if (ArrayUtil2.length(currentArray) != ArrayUtil2.length(newArray)) {
            this.json = null;
        } else {
            for (var i = 0; i < ArrayUtil2.length(currentArray); i++) {
                if (currentArray[i] == null || newArray[i] == null || !currentArray[i].isEquivalent(newArray[i])) {
                    this.json = null;
                    break;
                }
            }
        }
        return newArray;
    }

    /**
     * Both arguments must be non-null. When neither holds a value nothing changes; when only one
     * does, for example empty replaced by 2, the cache is cleared; when both hold values they are
     * compared through getValue.
     */
    private NullableInteger assignPriority(NullableInteger currentValue, NullableInteger newValue) {
        if (currentValue.hasValue() || newValue.hasValue()) {
            if ((!currentValue.hasValue() && newValue.hasValue()) || (currentValue.hasValue() && !newValue.hasValue())) {
                this.json = null;
            }
            else if (currentValue.getValue() != newValue.getValue()) {
                this.json = null;
            }
        }
        return newValue;
    }

    /**
     * Wraps the single record in a one-element array, so the result has the same type and payload
     * shape as createFromRecords.
     */
    public static SignalingMessage createFromRecord(DataRecord record){
        return SignalingMessage.createFromRecords(new DataRecord[] {
            record
        });
    }

    public static SignalingMessage createFromRecords(DataRecord[] records){
        var message = new SignalingMessage(MessageTypes.getRecords());
        // The payload is the JSON array text produced by DataRecord.toJsonArray.
        message.setPayload(DataRecord.toJsonArray(records));
        return message;
    }

    public static SignalingMessage createFromDescription(Description description){
        return SignalingMessage.createFromDescriptions(new Description[] {
            description
        });
    }

    /**
     * Same pattern as createFromRecords, with the descriptions encoded as a JSON array in the
     * payload.
     */
    public static SignalingMessage createFromDescriptions(Description[] descriptions){
        var message = new SignalingMessage(MessageTypes.getDescriptions());
        message.setPayload(Description.toJsonArray(descriptions));
        return message;
    }

    /**
     * Stores the payload as given, without further encoding; createFromPayload below differs only
     * in the message type it uses.
     */
    public static SignalingMessage createPayloadOnly(String payload){
        var message = new SignalingMessage(MessageTypes.getPayloadOnly());
        message.setPayload(payload);
        return message;
    }

    public static SignalingMessage createFromPayload(String payload){
        var message = new SignalingMessage(MessageTypes.getRawPayload());
        message.setPayload(payload);
        return message;
    }

    /**
     * Carries nothing but the type and the API version set by the constructor.
     */
    public static SignalingMessage createEmpty() {
        return new SignalingMessage(MessageTypes.getEmpty());
    }

    /**
     * The digits travel as a JSON array of longs in the payload.
     */
    public static SignalingMessage createFromDigits(long[] digits){
        var message = new SignalingMessage(MessageTypes.getDigits());
        message.setPayload(JsonHelper.serializeLongArray(digits));
        return message;
    }

    /**
     * The ICE servers are encoded into the payload, not into the iceServers field.
     */
    public static SignalingMessage createFromIceServers(IceConfig.IceServer[] iceServers){
        var message = new SignalingMessage(MessageTypes.getIceServers());
        message.setPayload(IceConfig.IceServer.toJsonArray(iceServers));
        return message;
    }

    /**
     * Delegates with all three remote ids null, so those keys are left out of the JSON.
     */
    public static SignalingMessage createWithPayload(String payload){
        return SignalingMessage.createRemoteUserDevice(payload, null, null, null);
    }

    public static SignalingMessage createRemoteUserDevice(String payload, String remoteUserId, String remoteDeviceId, String remoteClientId) {
        var message = new SignalingMessage(MessageTypes.getRemotePayload());
        message.setPayload(payload);
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(remoteClientId);
        return message;
    }

    /**
     * Unlike the other payload factories, this one JSON-encodes the payload once more and uses the
     * serialized-payload type; isPayloadEqual checks for that type and decodes the stored payload
     * before comparing it with its argument.
     */
    public static SignalingMessage createRemote(String payload, String remoteUserId, String remoteDeviceId, String remoteClientId){
        var message = new SignalingMessage(MessageTypes.getSerializedPayload());
        message.setPayload(JsonUtil.serializeString(payload));
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(remoteClientId);
        return message;
    }

    /**
     * The clientId argument is stored as remoteClientId, not as the message's own clientId.
     */
    public static SignalingMessage createRemoteClient(String payload, String remoteUserId, String remoteDeviceId, String clientId){
        var message = new SignalingMessage(MessageTypes.getPayloadOnly());
        message.setPayload(payload);
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(clientId);
        return message;
    }

    /**
     * Uses the empty message type but addresses it to a remote user, device and client, with no
     * payload.
     */
    public static SignalingMessage createRemoteUser(String remoteUserId, String remoteDeviceId, String remoteClientId){
        var message = new SignalingMessage(MessageTypes.getEmpty());
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(remoteClientId);
        return message;
    }

    /**
     * A null clientReport leaves clientReports null, so that key is omitted; otherwise it is
     * wrapped in a one-element array. channelReports is stored as passed.
     */
    public static SignalingMessage createWithReports(ClientReport clientReport, ChannelReport[] channelReports){
        var message = new SignalingMessage(MessageTypes.getReports());
        var clientReports = clientReport == null ? null : new ClientReport[] { clientReport };
        message.setClientReports(clientReports);
        message.setChannelReports(channelReports);
        return message;
    }

    /**
     * Uses the connection-scoped type with the secondary connection type; connectionLayoutPriority
     * must be non-null because assignPriority reads it.
     */
    public static SignalingMessage createConnectionLayout(String connectionLayoutZone,
            NullableInteger connectionLayoutPriority,
            String targetConnectionTag,
            String payload) {

        var message = new SignalingMessage(MessageTypes.getConnectionScoped());
        message.setConnectionType(Defaults.getSecondaryConnectionType());
        message.setConnectionTag(targetConnectionTag);
        message.setConnectionLayoutZone(connectionLayoutZone);
        message.setConnectionLayoutPriority(connectionLayoutPriority);
        message.setPayload(payload);
        return message;
    }

    /**
     * Same type and connection type as createConnectionLayout, but without layout zone or
     * priority.
     */
    public static SignalingMessage createWithConnectionTag(String connectionTag, String payload){
        var message = new SignalingMessage(MessageTypes.getConnectionScoped());
        message.setConnectionType(Defaults.getSecondaryConnectionType());
        message.setConnectionTag(connectionTag);
        message.setPayload(payload);
        return message;
    }

    /**
     * requestIceServers reaches the JSON only when true, while the media intents are always
     * written.
     */
    static SignalingMessage createWithMediaIntents(boolean requestIceServers, String[] mediaIntents){
        var message = new SignalingMessage(MessageTypes.getMediaIntents());
        message.setRequestIceServers(requestIceServers);
        message.setMediaIntents(mediaIntents);
        return message;
    }

    /**
     * Like createWithConnectionTag, plus remoteMediaId to address one remote media item.
     */
    public static SignalingMessage createForRemoteMedia(String connectionTag, String payload, String remoteMediaId){
        var message = new SignalingMessage(MessageTypes.getConnectionScoped());
        message.setConnectionType(Defaults.getSecondaryConnectionType());
        message.setConnectionTag(connectionTag);
        message.setPayload(payload);
        message.setRemoteMediaId(remoteMediaId);
        return message;
    }

    /**
     * Uses the connection message type with the primary connection type; createMediaRequest below
     * sets the same fields but uses the connection-scoped type.
     */
    public static SignalingMessage createConnection(String connectionTag, String payload, String remoteUserId, String remoteDeviceId, String remoteClientId) {
        var message = new SignalingMessage(MessageTypes.getConnection());
        message.setConnectionType(Defaults.getPrimaryConnectionType());
        message.setConnectionTag(connectionTag);
        message.setPayload(payload);
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(remoteClientId);
        return message;
    }

    /**
     * Secondary connection type, addressed down to a single remote connection through
     * remoteConnectionId.
     */
    public static SignalingMessage createRemoteConnection(String connectionTag, String payload, String remoteUserId, String remoteDeviceId, String remoteClientId, String remoteConnectionId){
        var message = new SignalingMessage(MessageTypes.getConnectionScoped());
        message.setConnectionType(Defaults.getSecondaryConnectionType());
        message.setConnectionTag(connectionTag);
        message.setPayload(payload);
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(remoteClientId);
        message.setRemoteConnectionId(remoteConnectionId);
        return message;
    }

    /**
     * Every argument goes through its setter, so a null argument leaves that key out of the JSON.
     */
    public static SignalingMessage createClientInfo(String applicationId, String userId, String userAlias, String deviceId, String deviceAlias, String clientId, String clientTag, String[] clientRoles, String region, String token) {
        var message = new SignalingMessage(MessageTypes.getClientInfo());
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

    /**
     * Same fields as createConnection, but under the connection-scoped message type.
     */
    public static SignalingMessage createMediaRequest(String connectionTag, String payload, String remoteUserId, String remoteDeviceId, String remoteClientId){
        var message = new SignalingMessage(MessageTypes.getConnectionScoped());
        message.setConnectionType(Defaults.getPrimaryConnectionType());
        message.setConnectionTag(connectionTag);
        message.setPayload(payload);
        message.setRemoteUserId(remoteUserId);
        message.setRemoteDeviceId(remoteDeviceId);
        message.setRemoteClientId(remoteClientId);
        return message;
    }

    public static SignalingMessage createDefault() {
        var message = new SignalingMessage(MessageTypes.getDefault());
        return message;
    }

    /**
     * Both values go through setters; the new object has no cached JSON yet either way.
     * createFromJson calls this with a null type.
     */
    SignalingMessage(String type) {
        this.setType(type);
        this.setApiVersion(ApiInfo.getVersion());
    }


    /**
     * Serializes lazily without the timestamp and keeps the result; any setter that changes a
     * value clears it, so the next call rebuilds it.
     */
    public String toJson(){
        if(this.json == null){
            this.json = SignalingMessage.serializeToJson(this);
        }
        return this.json;
    }

    /**
     * Each parsed message starts from the typed constructor with a null type and the default API
     * version, then applyField stores each key in turn; the input text is not kept, so toJson
     * serializes again from the fields.
     */
    public static SignalingMessage createFromJson(String json){
        return JsonHelper.deserializeObject(
            json,
            () -> {
                return new SignalingMessage(null);
            }, 
            (message, key, rawValue) -> {
                message.applyField(key, rawValue);
            }
        );
    }


    /**
     * Parses each element of the JSON array with createFromJson; a null result from JsonHelper is
     * passed back as null rather than as an empty array.
     */
    public static SignalingMessage[] parseArray(String rawArr) {
        var _dataList = JsonHelper.deserializeObjectArray(rawArr,(String json) -> {
            return SignalingMessage.createFromJson(json);
        });
        if(_dataList == null) {
            return null;
        }
        return _dataList.toArray(new SignalingMessage[0]);
    }
    
    /**
     * includeTimestamp decides whether fillJsonMap writes the timestamp key.
     */
    public static String serializeToJson(SignalingMessage t, boolean includeTimestamp) {
        return JsonHelper.serializeObject(t, (message, components) -> {
            message.fillJsonMap(components, includeTimestamp);
        });
    }

    /**
     * Leaves the timestamp out; toJson uses this overload for its cached string.
     */
    public static String serializeToJson(SignalingMessage t) {
        return SignalingMessage.serializeToJson(t, false);
    }
}
