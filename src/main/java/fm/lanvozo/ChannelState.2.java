package fm.lanvozo;

class ChannelState extends ChannelStateBase {
    String id;
    byte[] jsonBytes;
    String json;
    private Callback<StateValue> stateCallback;
    private Callback<LazyStringValue> valueCallback;

    public ChannelState() {
    }

    public String getId() {
        return this.id;
    }

    public String getJson() {
        String s = this.json;
        byte[] bytes = this.jsonBytes;

        if (s != null) {
            return s;
        }
        // Build the JSON from the raw bytes on first access and cache it.
        if (bytes != null) {
            return this.json = JsonSerializer.serializeString(Utf8.decode(bytes));
        }

        return null;
    }

    public Callback<StateValue> getStateCallback() {
        return this.stateCallback;
    }

    public Callback<LazyStringValue> getValueCallback() {
        return this.valueCallback;
    }

    /**
     * Throws if the validator rejects the value, putting its message in the error text; the id is
     * left unchanged in that case.
     */
    public void setId(String value) {
        Holder<String> holder = new Holder<>(null);
        boolean result = ChannelValidator.validateChannel(value, holder);
        String message = holder.getValue();
        if (!result) {
            throw new RuntimeException(new Exception(StringExtensions.format("Invalid channel. {0}", message)));
        }
        this.id = value;
    }

    public void setJson(String value) {
        if (value != null) {
            // A null value skips validation and clears the stored JSON.
            if (!JsonSerializer.isValidJson(value)) {
                throw new RuntimeException(new Exception("The value is not valid JSON."));
            }
        }
        this.json = value;
        // Dropping the bytes keeps getJson from rebuilding stale JSON from old bytes after a new
        // value is set.
        this.jsonBytes = null;
    }

    public void setStateCallback(Callback<StateValue> value) {
        this.stateCallback = value;
    }

    public void setValueCallback(Callback<LazyStringValue> value) {
        this.valueCallback = value;
    }
}
