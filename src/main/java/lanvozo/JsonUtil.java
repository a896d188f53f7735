/*
 * Bridges the SDK's string-based readers and writers to org.json. Readers get each value as text:
 * strings as their unquoted content, JSON null as null, and other values as their JSON text.
 * Writers hand back JSON text, which toJson and joinToJson paste in unchanged. singleValue parses
 * one loose value and underlies isValid, normalize and deserializeRaw, and the parse helpers turn
 * "null" or a missing value into an empty optional.
 */
package lanvozo;

import fm.lanvozo.NullableBoolean;
import fm.lanvozo.NullableLong;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON reading and writing through org.json. Values are handed around as JSON text, strings as
 * their plain content.
 */
public class JsonUtil {

    private static String text(Object value) {
        // JSONObject.NULL becomes Java null, so readers see a missing value and a null value
        // alike; numbers, booleans and nested objects or arrays turn into their JSON text through
        // toString.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value instanceof String ? (String) value : value.toString();
    }

    /**
     * Creates an object and hands it each name and value of the JSON object.
     */
    public static <T> T fromJson(String json, Supplier<T> creator, TriConsumer<T, String, String> reader) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // The object is created only once the text has parsed, so bad text creates nothing and
            // yields null; names arrive in whatever order JSONObject.keys gives.
            T result = creator.invoke();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String name = keys.next();
                reader.invoke(result, name, text(object.get(name)));
            }
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    public static <T> ArrayList<T> parseList(String json, Transform<String, T> parser) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<T> list = new ArrayList<T>();
            for (int i = 0; i < array.length(); i++) {
                // Each element goes through text, so a string element reaches the parser unquoted
                // and a null element arrives as null.
                list.add(parser.invoke(text(array.get(i))));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Writes the object; the writer puts each property as JSON text.
     */
    public static <T> String toJson(T value, BiEventHandler<T, HashMap<String, String>> writer) {
        if (value == null) {
            return "null";
        }
        HashMap<String, String> properties = new HashMap<String, String>();
        writer.invoke(value, properties);
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> property : properties.entrySet()) {
            // Only the opening brace has length 1, so a comma precedes every property after the
            // first.
            if (sb.length() > 1) {
                sb.append(',');
            }
            // Keys are quoted and escaped, but values are appended as given, so each value must
            // already be JSON text; property order follows the HashMap.
            sb.append(JSONObject.quote(property.getKey())).append(':').append(property.getValue());
        }
        return sb.append('}').toString();
    }

    public static <T> String joinToJson(T[] values, Transform<T, String> writer) {
        if (values == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (T value : values) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(writer.invoke(value));
        }
        return sb.append(']').toString();
    }

    public static String[] parseStringArray(String json) {
        ArrayList<String> list = parseList(json, new Transform<String, String>() {
            public String invoke(String item) {
                return deserializeString(item);
            }
        });
        return list == null ? null : list.toArray(new String[0]);
    }

    public static String serializeStringArray(String[] values) {
        return joinToJson(values, new Transform<String, String>() {
            public String invoke(String item) {
                return serializeString(item);
            }
        });
    }

    public static OptionalInt parseOptionalInt(String value) {
        if (value == null || value.equals("null")) {
            return new OptionalInt();
        }
        // Text other than "null" must be a decimal int, or Integer.parseInt throws
        // NumberFormatException.
        return new OptionalInt(Integer.parseInt(value.trim()));
    }

    public static NullableBoolean parseBooleanValue(String value) {
        if (value == null || value.equals("null")) {
            return new NullableBoolean();
        }
        // Boolean.parseBoolean yields true only for "true" in any case; any other text gives
        // false.
        return new NullableBoolean(Boolean.parseBoolean(value.trim()));
    }

    public static String formatOptionalInt(OptionalInt value) {
        return value.hasValue() ? Integer.toString(value.getValue()) : "null";
    }

    public static String formatBooleanValue(NullableBoolean value) {
        return value.hasValue() ? Boolean.toString(value.getValue()) : "null";
    }

    public static OptionalLong parseOptionalLong(String value) {
        if (value == null || value.equals("null")) {
            return new OptionalLong();
        }
        return new OptionalLong(Long.parseLong(value.trim()));
    }

    public static String formatOptionalLong(OptionalLong value) {
        return value.isPresent() ? Long.toString(value.getValue()) : "null";
    }

    /**
     * Readers get a string value as its plain content (see fromJson), so it needs no unquoting.
     */
    public static String deserializeString(String value) {
        return value;
    }

    public static String serializeString(String value) {
        // JSONObject.quote adds the surrounding quotes and escapes the content, so a tab inside
        // becomes \t.
        return value == null ? "null" : JSONObject.quote(value);
    }

    public static NullableLong parseNullableLong(String value) {
        if (value == null || value.equals("null")) {
            return new NullableLong();
        }
        return new NullableLong(Long.parseLong(value.trim()));
    }

    public static String formatNullableLong(NullableLong value) {
        return value.isSet() ? Long.toString(value.getValue()) : "null";
    }

    /**
     * The one value of a JSON text, or null when the text is not one JSON value. Readers hand a
     * string as its plain content, which parses (leniently) as a String: the caller tells them apart.
     */
    private static Object singleValue(String json) {
        try {
            // Wrapping the text in brackets lets a bare scalar parse: "42" gives 42, while "1,2"
            // holds two values and gives null, as does empty text.
            JSONArray array = new JSONArray("[" + json + "]");
            return array.length() == 1 ? array.get(0) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isValid(String json) {
        Object value = json == null ? null : singleValue(json);
        // Lenient parsing turns unquoted words into Strings, so a String counts only when the text
        // starts with a quote: abc is invalid, while "\"abc\"" and "{}" are valid, and "null" is
        // valid as JSONObject.NULL.
        return value != null && (!(value instanceof String) || json.trim().startsWith("\""));
    }

    /**
     * A JSON string's content; other text as it is.
     */
    public static String normalize(String value) {
        if (value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            Object content = singleValue(value);
            // For example "\"a\\nb\"" comes back as a, a newline, then b; quoted text that holds
            // more than one value, or fails to parse, is returned unchanged.
            if (content instanceof String) {
                return (String) content;
            }
        }
        return value;
    }

    /**
     * Raw JSON text is written as it is.
     */
    public static String serializeRaw(String json) {
        return json == null ? "null" : json;
    }

    /**
     * Turns a value as readers hand it back into JSON text: a string's plain content is quoted again.
     */
    public static String deserializeRaw(String value) {
        if (value == null) {
            return null;
        }
        Object parsed = singleValue(value);
        // A plain string such as hello parses as a String or not at all, so it is quoted again as
        // "\"hello\""; numbers, booleans, objects and arrays stay as they are.
        return parsed == null || parsed instanceof String ? serializeString(value) : value;
    }

    public static String encodeLongArray(long[] values) {
        if (values == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.length; i++) {
            // Written without spaces, so {1, 2, 3} gives [1,2,3].
            sb.append(i == 0 ? "" : ",").append(values[i]);
        }
        return sb.append(']').toString();
    }
}
