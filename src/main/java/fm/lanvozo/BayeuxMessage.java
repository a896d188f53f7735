/*
 * Models a Bayeux message and converts it to and from JSON and a length-prefixed binary form. Most
 * fields live in this class, and some (flag, raw channel, raw text, success, custom and aux text,
 * tag) are kept in the base class's value-JSON map under CollectionBase keys. The binary path
 * encodes each message as two 4-byte lengths, then the JSON without its payload, then the raw data
 * bytes. A batch adds a leading count and a 4-byte size before each message. The decoders undo
 * this, and on a short or inconsistent buffer they return null or an empty array instead of
 * throwing.
 */
package fm.lanvozo;

import lanvozo.JsonUtil;

import lanvozo.ListUtil;

import lanvozo.ArrayUtil2;

import lanvozo.ObjectUtil;

import lanvozo.ByteUtil;

import lanvozo.StringUtil;

import lanvozo.MapUtil;

import lanvozo.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Represents a Bayeux message.
 */
class BayeuxMessage extends MessageBase {
	private String clientId;

	/**
	 * True when the meta channel derived from the current channel is Connect, so it changes
	 * whenever setChannel is called.
	 */
	public boolean isConnect() {
		return ObjectUtil.areEqual(getMetaChannel(), MetaChannel.Connect);
	}

	private Advice advice;

	private String channel;

	private String[] subscriptions;

	/**
	 * NotSet means "absent": messageToJson leaves connectionType out of the JSON, and
	 * parseConnectionType falls back to it for unknown names.
	 */
	private ConnectionType connectionType = ConnectionType.NotSet;

	private String messageId;

	/**
	 * Private monitor used only by serializeWithoutData, so two encodes of the same message cannot
	 * overlap while the data field is temporarily cleared.
	 */
	private Object lock = new Object();

	/**
	 * Creates a new instance.
	 */
	BayeuxMessage() {
	}

	/**
	 * Encodes the given 32-bit integer into a byte array.
	 * @param value The 32-bit integer.
	 * @return The encoded byte array.
	 */
	private static byte[] encodeInt(int value) {
        // Writes four bytes using the same false flag that readLength passes to
        // BitCodec.readUInt32, so encoded lengths read back unchanged.
        return BitCodec.encode32(value, false);
    }

	/**
	 * Maps each transport to its Bayeux wire name and returns it JSON-quoted. NotSet or any other
	 * value passes null to the serializer; parseConnectionType is the inverse.
	 */
	private static String connectionTypeName(ConnectionType connectionType) {
		String result = null;

		if (connectionType == ConnectionType.WebSocket) {
			result = "websocket";
		} else if (connectionType == ConnectionType.LongPolling) {
			result = "long-polling";
		} else if (connectionType == ConnectionType.CallbackPolling) {
			result = "callback-polling";
		} else if (connectionType == ConnectionType.IFrame) {
			result = "iframe";
		} else if (connectionType == ConnectionType.Flash) {
			result = "flash";
		}

		return JsonUtil.serializeString(result);
	}

	/**
	 * Builds a JSON array by quoting each entry through connectionTypeName and joining with
	 * commas, for example {WebSocket, LongPolling} gives ["websocket","long-polling"].
	 */
	private static String connectionTypesJson(ConnectionType[] connectionTypes) {
		String[] jsons = new String[ArrayUtil2.length(connectionTypes)];

        for (int i = 0; i < ArrayUtil2.length(connectionTypes); i++) {
			ConnectionType connectionType = connectionTypes[i];
			jsons[i] = connectionTypeName(connectionType);
        }

		return StringUtil.concat("[", StringHelper.join(",", jsons), "]");
	}

    /**
	 * Encodes the specified message as a byte array.
	 * @param message The message.
	 * @return The encoded array.
	 */
    public static byte[] encodeMessage(final BayeuxMessage message) {
        // serializeWithoutData hands back the detached payload through these holders: binary bytes
        // in the first, text data JSON in the second.
        ValueHolder<byte[]> bytes = new ValueHolder<byte[]>(null);
        ValueHolder<String> aux = new ValueHolder<String>(null);
        String json = message.serializeWithoutData(bytes, aux);

        byte[] data = bytes.getValue();
        String rawData = aux.getValue();
        // A message can be framed here only if it is binary. For a text message
        // serializeWithoutData leaves the byte holder null, so this throws, quoting the data JSON
        // when there is one.
        if (data == null) {
            if (rawData == null) {
                throw new RuntimeException(new Exception("Message data bytes cannot be null."));
            }
            else {
                throw new RuntimeException(new Exception(StringUtil.format("Message data bytes cannot be null (JSON: {0}).", rawData)));
            }
        }
        if (json == null) {
            throw new RuntimeException(new Exception("Message JSON cannot be null."));
        }
        // The frame is JSON length, data length, JSON bytes, data bytes. For example, 10 JSON
        // bytes and 3 data bytes give a 21-byte array with the JSON at offset 8 and the data at
        // offset 18.
        byte[] jsonBytes = Utf8Codec.encode(json);
        byte[] result = new byte[4 + 4 + ArrayUtil2.length(jsonBytes) + ArrayUtil2.length(data)];
        ByteUtil.copyRange(encodeInt(ArrayUtil2.length(jsonBytes)), 0, result, 0, 4);
        ByteUtil.copyRange(encodeInt(ArrayUtil2.length(data)), 0, result, 4, 4);
        ByteUtil.copyRange(jsonBytes, 0, result, 4 + 4, ArrayUtil2.length(jsonBytes));
        ByteUtil.copyRange(data, 0, result, 4 + 4 + ArrayUtil2.length(jsonBytes), ArrayUtil2.length(data));
        ArrayUtil2.length(data);
        return result;
    }

    /**
	 * Encodes the specified messages as a byte array.
	 * @param messages The messages.
	 * @return The encoded array.
	 */
    public static byte[] encodeMessages(final BayeuxMessage[] messages) {
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        // Starts at 4 for the leading message count, and each chunk then adds its own 4-byte size
        // prefix plus its length. For example, chunks of 21 and 30 bytes give 4 + 25 + 34 = 63.
        int size = 4;
        for (BayeuxMessage message : messages) {
            byte[] chunk = encodeMessage(message);
            list.add(chunk);
            size += 4 + ArrayUtil2.length(chunk);
        }
        byte [] result = new byte[size];
        // The count goes first, then each chunk is written as size followed by bytes, which is the
        // layout decodeMessages walks.
        ByteUtil.copyRange(encodeInt(ListUtil.size(list)), 0, result, 0, 4);
        int pos = 4;
        for (byte[] chunk : list) {
            ByteUtil.copyRange(encodeInt(ArrayUtil2.length(chunk)), 0, result, pos, 4);
            pos += 4;
            ByteUtil.copyRange(chunk, 0, result, pos, ArrayUtil2.length(chunk));
            pos += ArrayUtil2.length(chunk);
        }
        return result;
    }

    /**
	 * Encodes the specified message as a bayeux-message JSON string.
	 * @param m The message.
	 * @return A JSON-formatted string representing the message.
	 */
    public static String messageToJson(final BayeuxMessage m) {
        // Fills the map with already-serialized JSON fragments for present fields only: null
        // strings, an empty extension set and a NotSet connection type are all skipped.
        return JsonHelper.serializeObject(m, new MapConsumer<BayeuxMessage, HashMap<String, String>>() {
            @Override
            public void invoke(BayeuxMessage m, HashMap<String, String> json) {
                if (m.getClientId() != null) {
                    MapUtil.put(MapUtil.asMap(json), "clientId", JsonUtil.serializeString(m.getClientId()));
                }
                if (m.getTimestamp().hasValue()) {
                    MapUtil.put(MapUtil.asMap(json), "timestamp", MessageBase.serializeTimestamp(m.getTimestamp()));
                }
                if (m.getAdvice() != null) {
                    MapUtil.put(MapUtil.asMap(json), "advice", Advice.toJson(m.getAdvice()));
                }
                if (m.getChannel() != null) {
                    MapUtil.put(MapUtil.asMap(json), "channel", JsonUtil.serializeString(m.getChannel()));
                }
                if (!ObjectUtil.areEqual(m.getConnectionType(), ConnectionType.NotSet)) {
                    MapUtil.put(MapUtil.asMap(json), "connectionType", connectionTypeName(m.getConnectionType()));
                }
                if (m.getDataJson() != null) {
                    // The data is stored as raw JSON and written through unquoted, so the payload
                    // is embedded as a JSON value, not as a string.
                    MapUtil.put(MapUtil.asMap(json), "data", JsonHelper.serializeRawJson(m.getDataJson()));
                }
                if (m.getError() != null) {
                    MapUtil.put(MapUtil.asMap(json), "error", JsonUtil.serializeString(m.getError()));
                }
                if (m.getRedirectUrl() != null) {
                    MapUtil.put(MapUtil.asMap(json), "redirectUrl", JsonUtil.serializeString(m.getRedirectUrl()));
                }
                if (m.getStreamRedirectUrl() != null) {
                    MapUtil.put(MapUtil.asMap(json), "streamRedirectUrl", JsonUtil.serializeString(m.getStreamRedirectUrl()));
                }
                if (m.getExtensions().getCount() > 0) {
                    MapUtil.put(MapUtil.asMap(json), "ext", ExtensionJsonHelper.toJson(m.getExtensions()));
                }
                if (m.getId() != null) {
                    MapUtil.put(MapUtil.asMap(json), "id", JsonUtil.serializeString(m.getId()));
                }
                if (m.getMinimumVersion() != null) {
                    MapUtil.put(MapUtil.asMap(json), "minimumVersion", JsonUtil.serializeString(m.getMinimumVersion()));
                }
                // Subscriptions are written only for subscribe and unsubscribe meta channels. On
                // other channels the subscriptions derived by setChannel stay out of the JSON.
                if (m.getSubscriptions() != null && (ObjectUtil.areEqual(m.getMetaChannel(), MetaChannel.Subscribe) || ObjectUtil.areEqual(m.getMetaChannel(), MetaChannel.Unsubscribe))) {
                    MapUtil.put(MapUtil.asMap(json), "subscription", JsonHelper.serializeStringArray(m.getSubscriptions()));
                }
                // Only a true result is emitted, so false and unset both produce no "successful"
                // key, and fromJson then reads them back as false.
                if (m.getIsSuccessful()) {
                    MapUtil.put(MapUtil.asMap(json), "successful", JsonUtil.formatBooleanValue(new NullableBoolean(m.getIsSuccessful())));
                }
                if (m.getSupportedConnectionTypes() != null) {
                    MapUtil.put(MapUtil.asMap(json), "supportedConnectionTypes", connectionTypesJson(m.getSupportedConnectionTypes()));
                }
                if (m.getVersion() != null) {
                    MapUtil.put(MapUtil.asMap(json), "version", JsonUtil.serializeString(m.getVersion()));
                }
            }
        });
    }

    /**
	 * Encodes the specified messages as a bayeux-message JSON array.
	 * @param messages The messages.
	 * @return A JSON array-formatted string representing the messages.
	 */
    public static String messagesToJson(final BayeuxMessage[] messages) {
        // messageToJson is applied to each element, and invoke is the untyped entry point
        // JsonHelper calls, which casts and forwards to convert.
        return JsonHelper.serializeObjectArray(messages, new Transformer() {
            public String convert(final BayeuxMessage message) {
                return messageToJson(message);
            }

            @Override
            public Object invoke(Object o) {
                return convert((BayeuxMessage) o);
            }
        });
    }

	/**
	 * Detaches the payload, serializes the rest, then restores the payload. Binary messages move
	 * their bytes out and text messages move their data JSON out, so the returned JSON never
	 * carries the data and the message ends unchanged.
	 */
	private String serializeWithoutData(ValueHolder<byte[]> bytes, ValueHolder<String> aux) {
        synchronized (lock) {
            // The binary branch clears only the byte data and the text branch clears only the data
            // JSON. Which branch runs depends on getIsBinary at the time of the call.
            if (super.getIsBinary()) {
                bytes.setValue(super.getDataBytes());

                aux.setValue(null);
                super.setDataBytes(null);
                // toJson runs while the field is cleared, and the saved value is put back straight
                // after. Skipping the restore would strip the payload from the message itself.
                String result = toJson();
                super.setDataBytes(bytes.getValue());
                return result;
            }
            else {
                bytes.setValue(null);
                aux.setValue(super.getDataJson());

                super.setDataJson(null);
                String result = toJson();
                super.setDataJson(aux.getValue());
                return result;
            }
        }
    }

    /**
	 * Reads a 32-bit length from the specified source byte array.
	 * @param source The source array.
	 * @param index The index into the source array.
	 * @return The length, or -1 if the array is too short.
	 */
    private static int readLength(byte[] source, int index) {
        // Returns -1 when fewer than four bytes remain at index. Callers treat any negative value
        // as a failed read.
        if (ArrayUtil2.length(source) < index + 4) {
            return -1;
        }
        // The unsigned value is narrowed to int, so a stored length of 2^31 or more turns negative
        // and is rejected by the callers' negative checks.
        return (int)BitCodec.readUInt32(source, index, false);
    }

    /**
     * Converts a quoted wire name back to the enum. A null or unrecognized name yields NotSet,
     * matching what messageToJson omits.
     */
    private static ConnectionType parseConnectionType(String json) {
        ConnectionType result = ConnectionType.NotSet;

        String jsonValue = JsonUtil.deserializeString(json);
        if (jsonValue == null) {
            return result;
        }
        if (jsonValue.equals("long-polling")) {
            result = ConnectionType.LongPolling;
        }
        else if (jsonValue.equals("callback-polling")) {
            result = ConnectionType.CallbackPolling;
        }
        else if (jsonValue.equals("websocket")) {
            result = ConnectionType.WebSocket;
        }
        else if (jsonValue.equals("iframe")) {
            result = ConnectionType.IFrame;
        }
        else if (jsonValue.equals("flash")) {
            result = ConnectionType.Flash;
        }

        return result;
    }

    private static ConnectionType[] parseConnectionTypes(String json) {
        // Accepts only a non-empty, non-"null" string that starts with '[' and ends with ']'.
        // Anything else returns null, which leaves supportedConnectionTypes unset.
        if (!StringUtil.isNullOrEmpty(json) && !ObjectUtil.areEqual(json, "null") && StringUtil.length(json) >= 2 && json.charAt(0) == '[' && json.charAt(StringUtil.length(json) - 1) == ']') {
            String jsonValues = StringUtil.substring(json, 1, StringUtil.length(json) - 2);

            // The inner text is split on plain commas, and each piece is decoded independently by
            // parseConnectionType.
            String[] jsons = StringUtil.split(jsonValues, new char[] { ',' });
            ConnectionType[] result = new ConnectionType[ArrayUtil2.length(jsons)];
            for (int i = 0; i < ArrayUtil2.length(jsons); i++) {
                result[i] = parseConnectionType(jsons[i]);
            }

            return result;
        }
        return null;
    }

    /**
	 * Decodes a message from the specified source byte array.
	 * @param source The source array.
	 * @param index The index into the source array.
	 * @return The message.
	 */
    public static BayeuxMessage decodeMessage(byte[] source, int index) {
        BayeuxMessage result = null;

        // Reads the 8-byte header. If either length is missing, or wrapped negative, the result is
        // null.
        int jsonLength = readLength(source, index);
        if (jsonLength < 0) {
            return result;
        }
        index += 4;
        int dataLength = readLength(source, index);
        if (dataLength < 0) {
            return result;
        }
        index += 4;
        // The remaining byte count is compared by subtraction instead of adding the two lengths,
        // so two large lengths cannot overflow past the check. For example, 5 bytes left with
        // jsonLength 3 and dataLength 4 fails because 4 > 5 - 3.
        int available = ArrayUtil2.length(source) - index;
        if (jsonLength > available || dataLength > available - jsonLength) {
            return result;
        }
        // The JSON section starts right after the header and the data section follows it. Any
        // trailing bytes beyond dataLength are ignored.
        byte[] jsonBytes = ByteUtil.copyOfRange(source, index, jsonLength);
        byte[] data = ByteUtil.copyOfRange(source, index + jsonLength, dataLength);

        String json = Utf8Codec.decode(jsonBytes, 0, ArrayUtil2.length(jsonBytes));
        result = fromJson(json);
        // The data bytes are set after fromJson, so they replace whatever data the JSON produced.
        result.setDataBytes(data);

        return result;
    }

    /**
	 * Decodes messages from the specified source byte array.
	 * @param source The source array.
	 * @return The messages.
	 */
    public static BayeuxMessage[] decodeMessages(byte[] source) {
        BayeuxMessage[] messages;
        int index = 0;

        // A count above (length - 4) / 4 is rejected before allocating, because every message
        // needs at least its 4-byte size prefix. For example, a 12-byte buffer allows at most 2.
        int count = readLength(source, index);
        if (count < 0 || count > (ArrayUtil2.length(source) - 4) / 4) {
            return new BayeuxMessage[0];
        }
        messages = new BayeuxMessage[count];
        index += 4;
        for (int i = 0; i < count; i++) {
            int size = readLength(source, index);
            if (size < 0) {
                return new BayeuxMessage[0];
            }
            index += 4;
            // The declared size must fit in what is left. Any failure discards the messages
            // already decoded and returns an empty array.
            if (size > ArrayUtil2.length(source) - index) {
                return new BayeuxMessage[0];
            }
            BayeuxMessage message = decodeMessage(source, index);
            if (message == null) {
                return new BayeuxMessage[0];
            }
            // Advances by the declared chunk size, not by what decodeMessage read, so each message
            // is located through its prefix.
            index += size;
            messages[i] = message;
        }

        return messages;
    }

    /**
	 * Creates a new bayeux message from JSON content.
	 * @param json The JSON string.
	 * @return The message.
	 */
    public static BayeuxMessage fromJson(final String json) {
        // JsonHelper creates an empty message and then calls the setter once per JSON property
        // name with that property's raw JSON value. Unknown names are ignored.
        return JsonHelper.deserializeObject(json, new Factory<BayeuxMessage>() {
            @Override
            public BayeuxMessage invoke() {
                return new BayeuxMessage();
            }
        }, new BiSetter<BayeuxMessage, String, String>() {
            @Override
            public void set(BayeuxMessage m, String n, String v) {
                // Validation is off while each property is applied, so setChannel and
                // setSubscriptions accept wire values without checking, and it is switched back on
                // at the end of the call.
                m.setValidate(false);
                if (n.equals("advice")) {
                    m.setAdvice(Advice.fromJson(v));
                }
                else if (n.equals("channel")) {
                    m.setChannel(JsonUtil.deserializeString(v));
                }
                else if (n.equals("clientId")) {
                    m.setClientId(JsonUtil.deserializeString(v));
                }
                else if (n.equals("connectionType")) {
                    m.setConnectionType(parseConnectionType(v));
                }
                else if (n.equals("data")) {
                    m.setDataJson(JsonHelper.deserializeRawJson(v));
                }
                else if (n.equals("error")) {
                    m.setError(JsonUtil.deserializeString(v));
                }
                else if (n.equals("redirectUrl")) {
                    m.setRedirectUrl(JsonUtil.deserializeString(v));
                }
                else if (n.equals("streamRedirectUrl")) {
                    m.setStreamRedirectUrl(JsonUtil.deserializeString(v));
                }
                else if (n.equals("ext")) {
                    m.setExtensions(ExtensionJsonHelper.fromJson(v));
                }
                else if (n.equals("id")) {
                    m.setMessageId(JsonUtil.deserializeString(v));
                }
                else if (n.equals("minimumVersion")) {
                    m.setMinimumVersion(JsonUtil.deserializeString(v));
                }
                else if (n.equals("subscription")) {
                    // A non-array value is taken as one subscription string, and a null or empty
                    // one leaves subscriptions untouched. An array is decoded as a list.
                    if (!v.startsWith("[")) {
                        String subscription = JsonUtil.deserializeString(v);
                        if (!StringUtil.isNullOrEmpty(subscription)) {
                            m.setSubscriptions(new String[] { subscription });
                        }
                    }
                    else {
                        m.setSubscriptions(JsonHelper.deserializeStringArray(v));
                    }
                }
                else if (n.equals("successful")) {
                    NullableBoolean successful = JsonUtil.parseBooleanValue(v);
                    // A missing, null or unparseable flag becomes false.
                    m.setIsSuccessful(successful.hasValue() && successful.getValue());
                }
                else if (n.equals("supportedConnectionTypes")) {
                    m.setSupportedConnectionTypes(parseConnectionTypes(v));
                }
                else if (n.equals("timestamp")) {
                    m.setTimestamp(new TimestampValue(MessageBase.deserializeTimestamp(v)));
                }
                else if (n.equals("version")) {
                    m.setVersion(JsonUtil.deserializeString(v));
                }
                m.setValidate(true);
            }
        });
    }

    /**
     * Each array element's JSON is passed through fromJson. The result is null only when
     * JsonHelper returns no list.
     */
    public static BayeuxMessage[] parseMessages(final String json) {
        ArrayList messages = JsonHelper.deserializeObjectArray(json, new Transformer() {
            public BayeuxMessage convert(final String x) {
                return fromJson(x);
            }

            @Override
            public Object invoke(Object o) {
                return convert((String) o);
            }
        });
        return messages == null ? null : (BayeuxMessage[]) messages.toArray(new BayeuxMessage[0]);
	}

	/**
	 * Gets the message's minimum version.
	 */
	private String minimumVersion;
	public String getMinimumVersion() {
		return minimumVersion;
	}

	public BayeuxMessage[] getEmbeddedMessages() {
		// The embedded messages are stored as a JSON array string under the embedded-messages key.
		// A missing or empty value, or a failed parse, yields null.
		String json = super.getValueJson(CollectionBase.embeddedMessagesKey());
		if (!StringUtil.isNullOrEmpty(json)) {
			BayeuxMessage[] result = parseMessages(json);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

    public OptionalInt getExtension() {
        // The stored JSON is parsed as an optional integer, so an absent value gives an empty
        // OptionalInt.
        return JsonUtil.parseOptionalInt(super.getValueJson(CollectionBase.extensionKey()));
    }

    public String getCustomString() {
        return JsonUtil.deserializeString(super.getValueJson(CollectionBase.customStringKey()));
    }

	/**
	 * Gets the supported connection types.
	 */
	private ConnectionType[] supportedConnectionTypes;
	public ConnectionType[] getSupportedConnectionTypes() {
		return supportedConnectionTypes;
	}

	/**
	 * Gets the meta channel of the message's channel.
	 */
	public MetaChannel getMetaChannel() {
        // Derived from the channel on every call, not stored separately.
        return MetaChannels.fromChannel(getChannel());
	}

	/**
	 * Gets the message's version.
	 */
	private String version;
	public String getVersion() {
		return version;
	}



	/**
	 * Sets the message's flag.
	 */
	public void setFlag(final NullableBoolean flag) {
		super.setValueJson(CollectionBase.flagKey(), JsonUtil.formatBooleanValue(flag), false);
		super.setIsDirty(true);
	}

	/**
	 * Sets the message's server advice.
	 */
	public void setAdvice(final Advice advice) {
		this.advice = advice;
		super.setIsDirty(true);
	}

	/**
	 * Sets the message's raw channel name.
	 */
	public void setRawChannel(final String channel) {
		super.setValueJson(CollectionBase.rawChannelKey(), JsonUtil.serializeString(channel), false);
		super.setIsDirty(true);
	}

	/**
	 * Sets the message's channel name.
	 */
	public void setChannel(final String channel) {
		this.channel = channel;
		// A channel with the prefix subscribes to its unprefixed name, and a plain non-meta
		// channel subscribes to itself. A meta channel without the prefix leaves the existing
		// subscriptions unchanged.
		if (MetaChannels.hasChannelPrefix(channel)) {
			setSubscription(MetaChannels.removeChannelPrefix(channel));
		}
		else if (!MetaChannels.isMetaChannel(channel)) {
			setSubscription(channel);
		}
		super.setIsDirty(true);
	}

	/**
	 * Sets the message's subscription string.
	 */
	public void setSubscription(final String subscription) {
        // Conversion follows the current validate flag, which fromJson and the channel constructor
        // switch off while they run.
        this.subscriptions = CollectionBase.toSubscriptions(subscription, super.getValidate());
		super.setIsDirty(true);
	}

	/**
	 * Sets the message's subscription strings.
	 */
	public void setSubscriptions(final String[] subscriptions) {
        this.subscriptions = CollectionBase.validateSubscriptions(subscriptions, super.getValidate());
		super.setIsDirty(true);
	}

	/**
	 * Sets the message's client id.
	 */
	public void setClientId(final String clientId) {
        this.clientId = clientId;
		super.setIsDirty(true);
	}

	/**
	 * Sets the message's connection type.
	 */
	public void setConnectionType(final ConnectionType connectionType) {
        this.connectionType = connectionType;
		super.setIsDirty(true);
	}

	/**
	 * Sets the message's raw text.
	 */
	public void setRawText(final String text) {
		super.setValueJson(CollectionBase.rawTextKey(), JsonUtil.serializeString(text), false);
		super.setIsDirty(true);
	}

	/**
	 * Sets the message's success flag.
	 */
	public void setSuccessful(final NullableBoolean successful) {
		super.setValueJson(CollectionBase.successfulKey(), JsonUtil.formatBooleanValue(successful), false);
		super.setIsDirty(true);
	}

	/**
	 * Sets the message's id.
	 */
	public void setMessageId(final String messageId) {
        this.messageId = messageId;
		super.setIsDirty(true);
	}

	/**
	 * Sets the message's minimum version.
	 */
	public void setMinimumVersion(final String minimumVersion) {
		this.minimumVersion = minimumVersion;
		super.setIsDirty(true);
	}

    public void setCustomString(final String value) {
        super.setValueJson(CollectionBase.customStringKey(), JsonUtil.serializeString(value), false);
        super.setIsDirty(true);
    }

	/**
	 * Sets the message's supported connection types.
	 */
	public void setSupportedConnectionTypes(final ConnectionType[] supportedConnectionTypes) {
        this.supportedConnectionTypes = supportedConnectionTypes;
		super.setIsDirty(true);
	}

	/**
	 * Sets the message's auxiliary text.
	 */
	public void setAuxText(final String text) {
		super.setValueJson(CollectionBase.auxTextKey(), JsonUtil.serializeString(text), false);
		super.setIsDirty(true);
	}

	/**
	 * Sets the message's version.
	 */
	public void setVersion(final String version) {
        this.version = version;
		super.setIsDirty(true);
	}

	/**
	 * Gets the message's id.
	 */
	public String getId() {
		// Backed by messageId, which fromJson fills from the "id" property.
		return messageId;
	}

	/**
	 * Gets the message's tag.
	 */
	public String getTag() {
		// Returns StringHelper.EMPTY instead of null when no tag is stored.
		return JsonUtil.deserializeString(super.getValueJson(CollectionBase.tagKey())) != null ? JsonUtil.deserializeString(super.getValueJson(CollectionBase.tagKey())) : StringHelper.EMPTY;
	}

	/**
	 * Gets the message's server advice.
	 */
	public Advice getAdvice() {
		return advice;
	}

	/**
	 * Gets the message's raw channel name.
	 */
	public String getRawChannel() {
		return JsonUtil.deserializeString(super.getValueJson(CollectionBase.rawChannelKey()));
	}

	/**
	 * Gets the message's channel name.
	 */
	public String getChannel() {
        return channel;
	}

	/**
	 * Gets the message's subscription strings as a JSON string.
	 */
	public String getSubscriptionsJson() {
        return CollectionBase.subscriptionsToJson(subscriptions);
	}

	/**
	 * Gets the message's subscription strings.
	 */
	public String[] getSubscriptions() {
        return CollectionBase.copySubscriptions(subscriptions);
	}

	/**
	 * Gets the message's client id.
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * Gets the message's connection type.
	 */
	public ConnectionType getConnectionType() {
		return connectionType;
	}

	/**
	 * Gets the message's success flag.
	 */
	public NullableBoolean getSuccessful() {
		return JsonUtil.parseBooleanValue(super.getValueJson(CollectionBase.successfulKey()));
	}

	/**
	 * Serializes the message as a JSON string.
	 * @return The JSON string.
	 */
	public String toJson() {
		return messageToJson(this);

	}

    /**
	 * Creates a new bayeux message for the specified channel.
	 * @param channel The channel.
	 */
    public BayeuxMessage(final String channel) {
        // Validation is switched off around setChannel so the subscription derived from the
        // channel is stored without being checked, and it is switched back on afterwards.
        this();
        super.setValidate(false);
        setChannel(channel);
        super.setValidate(true);
    }
}
