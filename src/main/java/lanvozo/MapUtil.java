package lanvozo;

import java.util.ArrayList;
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

    public static <K, V> HashMap<K, V> asMap(HashMap<K, V> map) {
        return map;
    }

    public static <K, V> ArrayList<K> keys(HashMap<K, V> map) {
        return new ArrayList<K>(map.keySet());
    }

    /**
     * Puts the value of the key into the holder; false, and null in the holder, when it is absent.
     */
    public static <K, V> boolean tryGet(HashMap<K, V> map, K key, ValueHolder<V> holder) {
        holder.setValue(map.get(key));
        return map.containsKey(key);
    }

    public static <K, V> boolean remove(HashMap<K, V> map, K key) {
        if (!map.containsKey(key)) {
            return false;
        }
        map.remove(key);
        return true;
    }

    public static <K, V> ArrayList<V> values(HashMap<K, V> map) {
        return new ArrayList<V>(map.values());
    }
}
