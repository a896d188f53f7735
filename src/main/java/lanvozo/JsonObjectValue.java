package lanvozo;

import java.util.ArrayList;

/**
 * A JSON object that a signalling message carries as it is: SignallingMessage's client and channel reports,
 * attributes and events, of which the first commit names no field.
 */
class JsonObjectValue {
    private final String json;

    JsonObjectValue(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }

    public boolean matches(JsonObjectValue other) {
        return other != null && ObjectUtil.areEqual(json, other.json);
    }

    static <T extends JsonObjectValue> T[] splitArray(String json, Transform<String, T> make, T[] empty) {
        ArrayList<T> values = JsonUtil.parseList(json, make);
        return values == null ? null : values.toArray(empty);
    }

    static String joinArray(JsonObjectValue[] values) {
        return JsonUtil.joinToJson(values, value -> value == null ? "null" : value.json);
    }
}
