package lanvozo;

/**
 * An event that a signalling message carries in its payload (see JsonObjectValue).
 */
class Event extends JsonObjectValue {
    public Event(String json) {
        super(json);
    }

    public static String toJsonArray(Event[] values) {
        return joinArray(values);
    }
}
