/*
 * Holds the state of one channel: an active flag, a timestamp, a transfer descriptor, a session,
 * an endpoint message, a validated id, a JSON payload and two callbacks. The JSON can be held as
 * text or as raw UTF-8 bytes in the package-visible jsonBytes field. getJson decodes those bytes
 * once and caches the text, while setJson checks the text and drops any byte form. The session and
 * endpoint setters are package-private, so only code in this package can change them.
 */
package fm.lanvozo;

import lanvozo.ValueHolder;

import stun.StunMessage;

class ChannelState extends ChannelStateBase
{
    ///#region Fields

    private boolean active;
    private long timestamp;
    private TransferRequest descriptor;
    private Session session;
    private StunMessage endpoint;

    ///#endregion

    ///#region Constructors

    public ChannelState()
{
}

    ///#endregion

    ///#region Properties

   
    public TransferRequest getDescriptor()
    {
        return this.descriptor;
    }

   
    public boolean isActive()
    {
        return this.active;
    }

    
    public Session getSession()
    {
        return this.session;
    }

   
    public long getTimestamp()
    {
        return this.timestamp;
    }
   
    public StunMessage getEndpoint()
    { 
        return this.endpoint;
    }

    public void setDescriptor(TransferRequest value)
    {
        this.descriptor = value;
    }

    public void setActive(boolean value)
    {
        this.active = value;
    }

    void setSession(Session value)
    {
        this.session = value;
    }

    public void setTimestamp(long value)
    {
        this.timestamp = value;
    } 
   
    void setEndpoint(StunMessage value)
    {
        this.endpoint = value;
    }
    /**
     * Package-visible, so code in this package can fill the id and the JSON fields directly
     * without the checks in setId and setJson.
     */
    String id;
    byte[] jsonBytes;
    String json;
    private Callback<StateValue> stateCallback;
    private Callback<LazyStringValue> valueCallback;

    public String getId() {
        return this.id;
    }

    public String getJson() {
        // Text wins over bytes: once json is set, by setJson or by an earlier decode, jsonBytes is
        // not read again; with neither set the result is null.
        String s = this.json;
        byte[] bytes = this.jsonBytes;

        if (s != null) {
            return s;
        }
        // Build the JSON from the raw bytes on first access and cache it.
        if (bytes != null) {
            return this.json = Utf8.decode(bytes);
        }

        return null;
    }

    public Callback<StateValue> getStateCallback() {
        return this.stateCallback;
    }

    public Callback<LazyStringValue> getValueCallback() {
        return this.valueCallback;
    }

    public void setId(String value) {
        // The validator reports its reason through the holder; on failure the id stays unchanged
        // and the reason appears in the thrown message.
        ValueHolder<String> holder = new ValueHolder<>(null);
        boolean result = ChannelValidator.validateChannel(value, holder);
        String message = holder.getValue();
        if (!result) {
            throw new RuntimeException(new Exception(StringExtensions.format("Invalid channel. {0}", message)));
        }
        this.id = value;
    }

    public void setJson(String value) {
        if (value != null) {
            if (!JsonSerializer.isValidJson(value)) {
                throw new RuntimeException(new Exception("The value is not valid JSON."));
            }
        }
        this.json = value;
        // Dropping the bytes keeps getJson from decoding an old byte form after the text is
        // replaced, so setJson(null) makes getJson return null.
        this.jsonBytes = null;
    }

    public void setStateCallback(Callback<StateValue> value) {
        this.stateCallback = value;
    }

    public void setValueCallback(Callback<LazyStringValue> value) {
        this.valueCallback = value;
    }

    ///#endregion
}
