/*
 * Holds the list of message types a peer supports. parse builds an empty instance and lets
 * JsonUtil feed it each key and value through applyProperty.
 */
package lanvozo;

public class SupportedMessageTypes {
    private String[] messageTypes;

    public SupportedMessageTypes() {
        // Starts with an empty array, so a parsed object without the key still returns a non-null
        // array.
        this(new String[0]);
    }

    public static SupportedMessageTypes parse(String json) {
        return JsonUtil.fromJson(json, new Supplier<SupportedMessageTypes>() {
            @Override
            public SupportedMessageTypes invoke() {
                return new SupportedMessageTypes();
            }
        }, new TriConsumer<SupportedMessageTypes, String, String>() {
            @Override
            public void invoke(SupportedMessageTypes instance, String key, String value) {
                instance.applyProperty(key, value);
            }
        });
    }

    /**
     * Null keys and every key except "supportedMessageTypes" are ignored; that key's value is
     * parsed as a string array.
     */
    protected void applyProperty(String key, String value) {
        if (key != null) {
            if (ObjectUtil.areEqual(key, "supportedMessageTypes")) {
                setMessageTypes(JsonUtil.parseStringArray(value));
            }
        }
    }

    public String[] getMessageTypes() {
        return messageTypes;
    }

    void setMessageTypes(String[] messageTypes) {
        this.messageTypes = messageTypes;
    }

    public SupportedMessageTypes(String[] messageTypes) {
        this.setMessageTypes(messageTypes);
    }
}
