package lanvozo;

/**
 * An attribute that a signalling message carries in its payload (see JsonObjectValue).
 */
class Attribute extends JsonObjectValue {
    public Attribute(String json) {
        super(json);
    }

    public static String toJsonArray(Attribute[] values) {
        return joinArray(values);
    }
}
