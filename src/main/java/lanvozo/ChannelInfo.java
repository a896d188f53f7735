package lanvozo;

/**
 * Represents a channel.
 */
class ChannelInfo extends Envelope {

    public ChannelInfo(){}

    String channelId;
    byte[] jsonBytes;
    String json;
    private EventHandler<IceCredentialsMessage> primaryHandler;
    private EventHandler<EncodedStringValue> secondaryHandler;

    public String getChannelId() {
        return channelId;
    }

    /**
     * Fields are copied to locals first, so one call works on one consistent pair even if a setter
     * runs at the same time.
     */
    public String getJson() {
        String result = json;
        byte[] bytes = jsonBytes;
        if (result != null)
        {
            return result;
        }
        else if (bytes != null)
        {
            // JSON built from the bytes is cached, so later calls return the same string without
            // decoding it again.
            return json = JsonUtil.normalize(ByteCodec.encode(bytes));
        }
        else {
            return null;
        }
    }

    public EventHandler<IceCredentialsMessage> getPrimaryHandler() {
        return primaryHandler;
    }
       

    public EventHandler<EncodedStringValue> getSecondaryHandler() {
        return secondaryHandler;
    }


    /**
     * Sets the channel ID.
     * The channel ID is validated before it is stored.
     *
     */
    public void setChannelId(String channelId) {
        // The holder receives the validation message, which is placed into the exception text.
        ValueHolder<String> errorHolder = new ValueHolder<String>(null);
        if (! BaseEnvelope.isValidChannel(channelId, errorHolder)) {
            throw new RuntimeException(new Exception(StringUtil.format("Invalid channel. {0}", errorHolder.getValue())));
        }
        this.channelId = channelId;
    }

    /**
     * Sets the JSON.
     * The string must contain valid JSON.
     *
     */
    public void setJson(String value) {
        // Null is allowed and clears the JSON. Any other value must be valid JSON or an exception
        // is thrown.
        if (value != null) {
            if (!JsonUtil.isValid(value)) {
                throw new RuntimeException(new Exception("The value is not valid JSON."));
            }
        }

        json = value;
        // Clearing the bytes stops getJson from rebuilding a value that this call has replaced.
        jsonBytes = null;
    }

    public void setPrimaryHandler(EventHandler<IceCredentialsMessage> value)
    {
        primaryHandler = value;
    }

    public void setSecondaryHandler(EventHandler<EncodedStringValue> value)
    {
        secondaryHandler = value;
    }
}
