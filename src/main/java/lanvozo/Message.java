/*
 * Carries one signalling message. Channel, client id, advice, versions, subscriptions and
 * connection types live in fields of this class, while error, raw data, redirect data, tag and the
 * successful flag go through the inherited extension values under BaseEnvelope keys. toJsonString
 * and fromJson map these members to and from JSON keys, and toJsonArray, fromJsonArray and
 * getMessages apply them to lists. encode wraps the envelope JSON and a binary payload into a
 * frame of two 4-byte lengths followed by both bodies, and decode reads such a frame back;
 * encodeBatch and decodeBatch add a frame count and a length before each frame. All setters except
 * those for client name, default client name, stream request, timestamps and retry mark the
 * message dirty.
 */
package lanvozo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Message envelope.
 */
class Message extends DataValue {

    /**
     * Callers copy 4 bytes of the result into each length slot; readLength passes the same flag
     * when reading, so writer and reader agree on the layout.
     */
    private static byte[] lengthBytes(int value) {
        return BitSerializer.writeUInt32(value, false);
    }

    /**
     * Gives the wire name of a connection type as a quoted JSON string; NotSet and any type not
     * listed reach serializeString as null. parseConnectionType maps the same five names back.
     */
    private static String connectionTypeName(ConnectionType connectionType) {
        return JsonUtil.serializeString(connectionType == ConnectionType.WebSocket ? "websocket" :
                connectionType == ConnectionType.LongPolling ? "long-polling" :
                        connectionType == ConnectionType.CallbackPolling ? "callback-polling" :
                                connectionType == ConnectionType.IFrame ? "iframe" :
                                        connectionType == ConnectionType.Flash ? "flash" : null);
    }

    /**
     * Quotes each type with connectionTypeName and joins them with commas between brackets, so two
     * types yield two quoted names separated by one comma.
     */
    private static String connectionTypesToJson(ConnectionType[] connectionTypes) {
        String[] names = new String[ArrayUtil2.length(connectionTypes)];
        for (int i = 0; i < ArrayUtil2.length(connectionTypes); i++) {
            names[i] = Message.connectionTypeName(connectionTypes[i]);
        }
        return StringUtil.concat("[", StringUtil.join(",", names), "]");
    }

    /**
     * Encode a message.
     *
     * @param message The message to encode.
     * @return Encoded bytes.
     */
    
  public static byte[] encode(Message message) {
        // The holders receive the payload that toJsonExcludingData detaches: the bytes when the
        // message has binary data, otherwise the data JSON text.
        ValueHolder bytesHolder = new ValueHolder<>(null);
        ValueHolder jsonHolder = new ValueHolder<>(null);
        String messageJson = message.toJsonExcludingData(bytesHolder, jsonHolder);

        byte[] bytes = (byte[])bytesHolder.getValue();
        String json = (String)jsonHolder.getValue();

        // Only messages with binary data can be framed; a JSON-only payload ends here, and its
        // text is put into the error message when there is any.
        if (bytes == null)
        {
            if (json == null)
            {
                throw new RuntimeException(new Exception("Message data bytes cannot be null."));
            }
            else
            {
                throw new RuntimeException(new Exception(StringUtil.format("Message data bytes cannot be null (JSON: {0}).", json)));
            }
        }
        if (messageJson == null)
        {
            throw new RuntimeException(new Exception("Message JSON cannot be null."));
        }

        // The envelope JSON, serialized while the payload was detached, becomes the first body of
        // the frame.
        byte[] jsonBytes = ByteCodec.decode(messageJson);

        // Frame layout is JSON length, data length, JSON bytes, data bytes. For 10 JSON bytes and
        // 3 data bytes the array is 21 long, the JSON sits at 8 to 17 and the data at 18 to 20.
        byte[] result = new byte[4 + 4 + ArrayUtil2.length(jsonBytes) + ArrayUtil2.length(bytes)];

        // Both lengths come before the bodies so a reader can check that the whole frame fits
        // before copying anything.
        ByteUtil.copyRange(Message.lengthBytes(ArrayUtil2.length(jsonBytes)), 0, result, 0, 4);
        ByteUtil.copyRange(Message.lengthBytes(ArrayUtil2.length(bytes)), 0, result, 4, 4);
        ByteUtil.copyRange(jsonBytes, 0, result, 4 + 4, ArrayUtil2.length(jsonBytes));
        ByteUtil.copyRange(bytes, 0, result, 4 + 4 + ArrayUtil2.length(jsonBytes), ArrayUtil2.length(bytes));

        // The length is read here but not used.
        ArrayUtil2.length(bytes);

        return result;
    }

    /**
     * Encode a list of messages to be sent to the server.
     *
     * @param messages The messages to encode.
     * @return Encoded bytes.
     */
    
  public static byte[] encodeBatch(Message[] messages) {
        // Frames are kept so the exact total is known before one buffer is allocated; any message
        // without binary data makes encode throw and aborts the whole batch.
        ArrayList<byte[]> encodedMessages = new ArrayList<>();

        // Starts at 4 for the count prefix, and each frame adds its own 4-byte length: frames of
        // 21 and 30 bytes give 4 + 25 + 34 = 63.
        int size = 4;
        for (Message message : messages)
        {
            byte[] bytes = Message.encode(message);

            encodedMessages.add(bytes);

            size += 4 + ArrayUtil2.length(bytes);
        }

        byte[] localBuffer = new byte[size];
        int offset = 0;

        // Add the batch-length.
        ByteUtil.copyRange(Message.lengthBytes(ListUtil.size(encodedMessages)), 0, localBuffer, offset, 4);
        offset += 4;

        // Each frame is preceded by its length, which decodeBatch uses to step to the next frame.
        for (byte[] encodedMessage : encodedMessages)
        {
            ByteUtil.copyRange(Message.lengthBytes(ArrayUtil2.length(encodedMessage)), 0, localBuffer, offset, 4);
            offset += 4;

            ByteUtil.copyRange(encodedMessage, 0, localBuffer, offset, ArrayUtil2.length(encodedMessage));
            offset += ArrayUtil2.length(encodedMessage);
        }

        return localBuffer;
    }

    /**
     * Builds the JSON object field by field, writing a key only when its member is set; fromJson
     * reads each key back into the same member, including error into key, redirectUrl into group,
     * streamRedirectUrl into label and successful into the read-only flag.
     */
    public static String toJsonString(Message message) {
        return JsonUtil.toJson(message, new BiEventHandler<Message, HashMap<String, String>>() {
            @Override
            public void invoke(Message message, HashMap<String, String> dic) {
                if (message.getClientId() != null) {
                    MapUtil.put(MapUtil.asMap(dic), "clientId", JsonUtil.serializeString(message.getClientId()));
                }
                if (message.getTimestamp().hasValue()) {
                    MapUtil.put(MapUtil.asMap(dic), "timestamp", DataValue.formatDate(message.getTimestamp()));
                }
                if (message.getAdvice() != null) {
                    MapUtil.put(MapUtil.asMap(dic), "advice", Advice.toJson(message.getAdvice()));
                }
                if (message.getChannel() != null) {
                    MapUtil.put(MapUtil.asMap(dic), "channel", JsonUtil.serializeString(message.getChannel()));
                }
                // NotSet is left out, so connectionTypeName is only reached here for a chosen
                // type.
                if (!ObjectUtil.areEqual(message.getConnectionType(), ConnectionType.NotSet)) {
                    MapUtil.put(MapUtil.asMap(dic), "connectionType", connectionTypeName(message.getConnectionType()));
                }
                // The data text is inserted raw, as already formed JSON, not quoted as a string.
                if (message.getString() != null) {
                    MapUtil.put(MapUtil.asMap(dic), "data", JsonUtil.serializeRaw(message.getString()));
                }
                if (message.getKey() != null) {
                    MapUtil.put(MapUtil.asMap(dic), "error", JsonUtil.serializeString(message.getKey()));
                }
                if (message.getGroup() != null) {
                    MapUtil.put(MapUtil.asMap(dic), "redirectUrl", JsonUtil.serializeString(message.getGroup()));
                }
                if (message.getLabel() != null) {
                    MapUtil.put(MapUtil.asMap(dic), "streamRedirectUrl", JsonUtil.serializeString(message.getLabel()));
                }
                // ext appears only when at least one extension is stored.
                if (message.getExtensions().size() > 0) {
                    MapUtil.put(MapUtil.asMap(dic), "ext", JsonObject.toJson(message.getExtensions()));
                }
                if (message.getId() != null) {
                    MapUtil.put(MapUtil.asMap(dic), "id", JsonUtil.serializeString(message.getId()));
                }
                if (message.getMinimumVersion() != null) {
                    MapUtil.put(MapUtil.asMap(dic), "minimumVersion", JsonUtil.serializeString(message.getMinimumVersion()));
                }
                // Subscriptions are written only on subscribe and unsubscribe meta channels, even
                // when they are set on other messages.
                if (message.getSubscriptions() != null && (ObjectUtil.areEqual(message.getMessageType(), MetaChannel.Subscribe) || ObjectUtil.areEqual(message.getMessageType(), MetaChannel.Unsubscribe))) {
                    MapUtil.put(MapUtil.asMap(dic), "subscription", JsonUtil.serializeStringArray(message.getSubscriptions()));
                }
                // successful is emitted only when true; a false flag leaves the key out, which
                // fromJson reads back as false.
                if (message.isReadOnly()) {
                    MapUtil.put(MapUtil.asMap(dic), "successful", JsonUtil.formatBooleanValue(new fm.lanvozo.NullableBoolean(message.isReadOnly())));
                }
                if (message.getSupportedConnectionTypes() != null) {
                    MapUtil.put(MapUtil.asMap(dic), "supportedConnectionTypes", connectionTypesToJson(message.getSupportedConnectionTypes()));
                }
                if (message.getVersion() != null) {
                    MapUtil.put(MapUtil.asMap(dic), "version", JsonUtil.serializeString(message.getVersion()));
                }
            }
        });
    }

    /**
     * Serializes each message with toJsonString and lets joinToJson build the array text.
     */
    public static String toJsonArray(Message[] messages) {
        return JsonUtil.joinToJson(messages, new Transform<Message, String>() {
            @Override
            public String invoke(Message message) {
                return Message.toJsonString(message);
            }
        });
    }

    private String clientId;

    private Advice advice;

    private String channel;

    /**
     * NotSet stands for an unset type, which toJsonString skips.
     */
    private ConnectionType connectionType = ConnectionType.NotSet;

    private String id;

    private String minimumVersion;

    private String[] subscriptions;

    private ConnectionType[] supportedConnectionTypes;

    private String version;

    /**
     * Guards toJsonExcludingData, which briefly clears and restores the payload of this instance;
     * concurrent calls on the same message wait instead of seeing it cleared.
     */
    private Object lock = new Object();

    public String getClientId() {
        return clientId;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    /**
     * Parsed from the extension value stored by setSuccessful or setSuccessfulFlag, not from the
     * read-only flag that toJsonString writes as successful.
     */
    public fm.lanvozo.NullableBoolean getSuccessful() {
        return JsonUtil.parseBooleanValue(super.getExtensionValue(BaseEnvelope.getSuccessfulFlagKey()));
    }

    public String getMinimumVersion() {
        return minimumVersion;
    }

    /**
     * Returns null when no messages extension is stored, when it is empty, or when fromJsonArray
     * cannot read it as a list.
     */
    public Message[] getMessages() {
        String json = super.getExtensionValue(BaseEnvelope.getMessagesKey());
        if (StringUtil.isNullOrEmpty(json))
        {
            return null;
        }

        Message[] messages = Message.fromJsonArray(json);

        if (messages != null)
        {
            return messages;
        }

        return null;
    }

    public OptionalInt getExt() {
        return JsonUtil.parseOptionalInt(super.getExtensionValue(BaseEnvelope.getExtKey()));
    }

    public String getError() {
        return JsonUtil.deserializeString(super.getExtensionValue(BaseEnvelope.getErrorKey()));
    }

    public ConnectionType[] getSupportedConnectionTypes() {
        return supportedConnectionTypes;
    }

    /**
     * Derived from the channel on every call, so it follows setChannel without stored state.
     */
    public MetaChannel getMessageType() {
        return ChannelUtil.getMessageType(getChannel());
    }

    public String getVersion() {
        return version;
    }

    /**
     * True only for handshake channels.
     */
    public boolean isConnect() {
        return ObjectUtil.areEqual(getMessageType(), MetaChannel.Handshake);
    }

    /**
     * Writes the same extension key as setSuccessfulFlag.
     */
    public void setSuccessful(fm.lanvozo.NullableBoolean value) {
        super.setExtensionValue(BaseEnvelope.getSuccessfulFlagKey(), JsonUtil.formatBooleanValue(value), false);
        super.setIsDirty(true);
    }

    public void setAdvice(Advice value) {
        advice = value;
        super.setIsDirty(true);
    }

    public void setRawData(String value) {
        super.setExtensionValue(BaseEnvelope.getRawDataKey(), JsonUtil.serializeString(value), false);
        super.setIsDirty(true);
    }

    /**
     * Channel and subscriptions are kept in step: a convertible channel stores its converted form
     * as subscription, a reserved channel that is not convertible leaves subscriptions as they
     * were, and any other channel subscribes to itself.
     */
    public void setChannel(String value) {
        channel = value;
        if (ChannelUtil.isConvertibleChannel(value))
        {
            setSubscriptionString(ChannelUtil.convertChannel(value));
        }
        else if (!ChannelUtil.isReservedChannel(value))
        {
            setSubscriptionString(value);
        }
        super.setIsDirty(true);
    }

    /**
     * Validation follows the base class flag, which the channel constructor and fromJson turn off
     * while they set values.
     */
    public void setSubscriptionString(String value) {
        subscriptions = BaseEnvelope.subscriptionsFromChannel(value, super.isValidateJson());
        super.setIsDirty(true);
    }

    public void setSubscriptions(String[] value) {
        subscriptions = BaseEnvelope.subscriptionsFromArray(value, super.isValidateJson());
        super.setIsDirty(true);
    }

    public void setClientId(String value) {
        clientId = value;
        super.setIsDirty(true);
    }

    public void setConnectionType(ConnectionType value) {
        connectionType = value;
        super.setIsDirty(true);
    }

    public void setRedirectData(String value) {
        super.setExtensionValue(BaseEnvelope.getRedirectDataKey(), JsonUtil.serializeString(value), false);
        super.setIsDirty(true);
    }

    public void setSuccessfulFlag(fm.lanvozo.NullableBoolean value) {
        super.setExtensionValue(BaseEnvelope.getSuccessfulFlagKey(), JsonUtil.formatBooleanValue(value), false);
        super.setIsDirty(true);
    }

    public void setId(String value) {
        id = value;
        super.setIsDirty(true);
    }

    public void setMinimumVersion(String value) {
        minimumVersion = value;
        super.setIsDirty(true);
    }

    public void setError(String value) {
        super.setExtensionValue(BaseEnvelope.getErrorKey(), JsonUtil.serializeString(value), false);
        super.setIsDirty(true);
    }

    public void setSupportedConnectionTypes(ConnectionType[] value) {
        supportedConnectionTypes = value;
        super.setIsDirty(true);
    }

    public void setExtString(String value) {
        super.setExtensionValue(BaseEnvelope.getExtStringKey(), JsonUtil.serializeString(value), false);
        super.setIsDirty(true);
    }

    public void setVersion(String value) {
        version = value;
        super.setIsDirty(true);
    }

    public String getId() {
        return id;
    }

    /**
     * Falls back to StringUtil.EMPTY when no tag is stored, so callers never get null.
     */
    public String getTag() {
        return JsonUtil.deserializeString(super.getExtensionValue(BaseEnvelope.getTagKey())) != null ? JsonUtil.deserializeString(super.getExtensionValue(BaseEnvelope.getTagKey())) : StringUtil.EMPTY;
    }

    /**
     * Convert message to a JSON string.
     *
     * @return JSON.
     */
    
  public String toJson() {
        return Message.toJsonString(this);
    }

    public Advice getAdvice() {
        return advice;
    }

    public String getRawData() {
        return JsonUtil.deserializeString(super.getExtensionValue(BaseEnvelope.getRawDataKey()));
    }

    public String getChannel() {
        return channel;
    }

    public String getSubscriptionString() {
        return BaseEnvelope.subscriptionsToString(subscriptions);
    }

    public String[] getSubscriptions() {
        return BaseEnvelope.subscriptionsToArray(subscriptions);
    }

    /*
     * What the signalling client states of a request besides its wire fields: the client names it
     * connects under, whether a poll asks for a stream, whether timestamps are on and whether the
     * request may be retried. The first commit gives no wire key for any of them, so none is sent.
     */
    private String clientName;
    private String defaultClientName;
    private fm.lanvozo.NullableBoolean streamRequested = new fm.lanvozo.NullableBoolean();
    private fm.lanvozo.NullableBoolean timestampEnabled = new fm.lanvozo.NullableBoolean();
    private boolean allowRetry = true;

    /**
     * These setters, unlike the wire setters, do not mark the message dirty.
     */
    public void setClientName(String value) {
        clientName = value;
    }

    public void setDefaultClientName(String value) {
        defaultClientName = value;
    }

    public void setStreamRequested(fm.lanvozo.NullableBoolean value) {
        streamRequested = value;
    }

    public void setTimestampEnabled(fm.lanvozo.NullableBoolean value) {
        timestampEnabled = value;
    }

    public void setAllowRetry(boolean value) {
        allowRetry = value;
    }

    /**
     * Leaves validation at the base class default; fromJson builds its messages with this
     * constructor.
     */
    public Message() {
    }

    /**
     * Creates a message for a channel.
     *
     * @param channel Channel name.
     */
    public Message(String channel) {
        super();
        // Validation is off only for the initial setChannel and is turned back on afterwards, so
        // later setters validate.
        super.setValidateJson(false);

        setChannel(channel);

        super.setValidateJson(true);
    }

    /**
     * Serializes the message with its payload detached and hands the payload back through the
     * holders: the bytes holder is set only when hasBytes reports data, otherwise the JSON holder
     * gets the data text. The detached value is restored before returning.
     */
    private String toJsonExcludingData(ValueHolder<byte[]> bytesHolder, ValueHolder<String> jsonHolder) {
        String result;
        synchronized(lock) {
            if (!super.hasBytes()) {
                bytesHolder.setValue(null);
                jsonHolder.setValue(super.getString());
                // setJson(null) hides the data from toJson; the saved text is put back right
                // after.
                super.setJson(null);
                String json = toJson();
                super.setJson(jsonHolder.getValue());
                return json;
            }
            bytesHolder.setValue(super.getBytes());
            jsonHolder.setValue(null);
            super.setBytes(null);
            result = toJson();
            super.setBytes(bytesHolder.getValue());
        }
        return result;
    }

    /**
     * Returns -1 when fewer than 4 bytes remain at offset. A stored value of 2^31 or more turns
     * negative through the int cast, so callers reject it just as they reject a short buffer.
     */
    private static int readLength(byte[] bytes, int offset) {
        if (ArrayUtil2.length(bytes) < offset + 4)
        {
            return -1;
        }

        return (int)BitSerializer.readUInt32(bytes, offset, false);
    }

    private static ConnectionType parseConnectionType(String value) {
        // An entry of "supportedConnectionTypes" comes as quoted JSON text.
        String name = JsonUtil.normalize(value);
        if ((name.equals("long-polling"))) {
            return ConnectionType.LongPolling;
        } else if ((name.equals("callback-polling"))) {
            return ConnectionType.CallbackPolling;
        } else if ((name.equals("websocket"))) {
            return ConnectionType.WebSocket;
        } else if ((name.equals("iframe"))) {
            return ConnectionType.IFrame;
        } else if ((name.equals("flash"))) {
            return ConnectionType.Flash;
        }
        // Unknown names map to NotSet rather than failing.
        return ConnectionType.NotSet;
    }

    /**
     * Null comes back for missing, null or non-array text; otherwise every comma-separated entry
     * becomes one type, and an unknown one becomes NotSet.
     */
    private static ConnectionType[] parseConnectionTypes(String value) {
        if (StringUtil.isNullOrEmpty(value) || (ObjectUtil.areEqual(value, "null")) || StringUtil.length(value) < 2 || value.charAt(0) != '[' || value.charAt(StringUtil.length(value) - 1) != ']') {
            return null;
        }

        String[] names = StringUtil.split(StringUtil.substring(value, 1, StringUtil.length(value) - 2), new char[]{ ',' });

        ConnectionType[] result = new ConnectionType[ArrayUtil2.length(names)];

        for (int i = 0; i < ArrayUtil2.length(names); i++) {
            result[i] = parseConnectionType(names[i]);
        }

        return result;
    }

    /**
     * Attempt to decode message bytes.
     *
     * @param buffer Complete buffer of received data.
     * @param offset Offset into buffer of available data.
     * @return The message, or null if the length prefixes cannot be read or exceed the buffer.
     */
    
  public static Message decode(byte[] buffer, int offset) {
        // Each length read also checks that its 4-byte prefix fits in the buffer.
        int jsonLength = Message.readLength(buffer, offset);
        if (jsonLength < 0)
        {
            return null;
        }

        int dataLength = Message.readLength(buffer, offset + 4);
        if (dataLength < 0)
        {
            return null;
        }

        // Summed as long so that two large lengths cannot wrap past Integer.MAX_VALUE and pass the
        // check; 2,000,000,000 plus 2,000,000,000 would turn negative as int.
        if ((long)offset + 4 + 4 + (long)jsonLength + (long)dataLength > ArrayUtil2.length(buffer))
        {
            return null;
        }

        offset += 4 + 4;

        byte[] jsonBytes = ByteUtil.copyOfRange(buffer, offset, jsonLength);
        byte[] dataBytes = ByteUtil.copyOfRange(buffer, offset + jsonLength, dataLength);

        // The JSON body is turned back into text and parsed, and the data bytes become the binary
        // payload of the new message.
        Message message = Message.fromJson(ByteCodec.encodeRange(jsonBytes, 0, ArrayUtil2.length(jsonBytes)));

        message.setBytes(dataBytes);

        return message;
    }

    /**
     * Attempt to decode a list of messages from a byte array.
     *
     * @param buffer Buffer containing the data.
     * @return The messages; empty if no messages are present or the data is invalid.
     */
    
  public static Message[] decodeBatch(byte[] buffer) {
        // The count can be at most (length - 4) / 4, since each frame needs at least its 4-byte
        // length; a 12-byte buffer allows 2. This rejects a bogus count before the array is
        // allocated.
        int numberFrames = Message.readLength(buffer, 0);
        if (numberFrames < 0 || numberFrames > (ArrayUtil2.length(buffer) - 4) / 4)
        {
            return new Message[0];
        }

        Message[] messages = new Message[numberFrames];
        int offset = 4;
        // Any bad frame discards the frames already read and yields an empty array, never a
        // partial one.
        for (int i = 0; i < numberFrames; i++)
        {
            int frameLength = Message.readLength(buffer, offset);
            if (frameLength < 0)
            {
                return new Message[0];
            }

            offset += 4;

            // The frame must fit in what is left; decode then checks its own inner lengths against
            // the whole buffer.
            if (frameLength > ArrayUtil2.length(buffer) - offset)
            {
                return new Message[0];
            }

            Message message = Message.decode(buffer, offset);
            if (message == null)
            {
                return new Message[0];
            }

            // Steps by the outer length, not by the sizes decode read, so the two must agree for
            // the next frame to line up.
            offset += frameLength;

            messages[i] = message;
        }

        return messages;
    }

    /**
     * Creates an empty message and applies each JSON key, ignoring keys not listed. Validation is
     * off while a key is applied and on again after, so values from the wire are stored without
     * it.
     */
    public static Message fromJson(String json) {
        return JsonUtil.fromJson(json, new Supplier<Message>() {
            @Override
            public Message invoke() {
                return new Message();
            }
        }, new TriConsumer<Message, String, String>() {
            @Override
            public void invoke(Message obj, String key, String value) {
                obj.setValidateJson(false);
                if ((key.equals("advice"))) {
                    obj.setAdvice(Advice.fromJson(value));
                } else if ((key.equals("channel"))) {
                    obj.setChannel(JsonUtil.deserializeString(value));
                } else if ((key.equals("clientId"))) {
                    obj.setClientId(JsonUtil.deserializeString(value));
                } else if ((key.equals("connectionType"))) {
                    obj.setConnectionType(parseConnectionType(value));
                } else if ((key.equals("data"))) {
                    obj.setJson(JsonUtil.deserializeRaw(value));
                } else if ((key.equals("error"))) {
                    obj.setKey(JsonUtil.deserializeString(value));
                } else if ((key.equals("redirectUrl"))) {
                    obj.setGroup(JsonUtil.deserializeString(value));
                } else if ((key.equals("streamRedirectUrl"))) {
                    obj.setLabel(JsonUtil.deserializeString(value));
                } else if ((key.equals("ext"))) {
                    obj.setExtensions(JsonObject.fromJson(value));
                } else if ((key.equals("id"))) {
                    obj.setId(JsonUtil.deserializeString(value));
                } else if ((key.equals("minimumVersion"))) {
                    obj.setMinimumVersion(JsonUtil.deserializeString(value));
                } else if ((key.equals("subscription"))) {
                    // Accepts either one quoted channel or an array; a null or empty single value
                    // leaves subscriptions unset.
                    if (!value.startsWith("[")) {
                        String singleSubscription = JsonUtil.deserializeString(value);
                        if (!StringUtil.isNullOrEmpty(singleSubscription)) {
                            obj.setSubscriptions(new String[] { singleSubscription });
                        }
                    } else {
                        obj.setSubscriptions(JsonUtil.parseStringArray(value));
                    }
                } else if ((key.equals("successful"))) {
                    // Only an explicit true sets the read-only flag; false and a missing value
                    // both leave it false.
                    fm.lanvozo.NullableBoolean successful = JsonUtil.parseBooleanValue(value);
                    obj.setReadOnly(successful.hasValue() && successful.getValue());
                } else if ((key.equals("supportedConnectionTypes"))) {
                    obj.setSupportedConnectionTypes(parseConnectionTypes(value));
                } else if ((key.equals("timestamp"))) {
                    obj.setTimestamp(new DateTimeValue(DataValue.parseDate(value)));
                } else if ((key.equals("version"))) {
                    obj.setVersion(JsonUtil.deserializeString(value));
                }
                obj.setValidateJson(true);
            }
        });
    }

    /**
     * Returns null when parseList cannot read the text as a list, otherwise one message per
     * element.
     */
    public static Message[] fromJsonArray(String json) {
        ArrayList<Message> messages = JsonUtil.parseList(json, new Transform<String, Message>() {
            @Override
            public Message invoke(String input) {
                return Message.fromJson(input);
            }
        });
        if (messages == null)
        {
            return null;
        }
        return messages.toArray(new Message[0]);
    }
}
