package lanvozo;

import java.util.HashMap;

/**
 * Map helpers for the JSON writers.
 */
public class MapUtil {

    public static HashMap<String, String> toJsonObject(HashMap<String, String> properties) {
        return properties;
    }

    public static <K, V> void put(HashMap<K, V> map, K key, V value) {
        map.put(key, value);
    }
}
