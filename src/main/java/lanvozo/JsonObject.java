/*
 * Holds a flat map from key to raw JSON text and converts it to and from a JSON object string
 * through JsonUtil. put checks that each value is valid JSON, while fromJson stores parsed values
 * without that check. Every change through putValue marks the base message dirty.
 */
package lanvozo;

import fm.lanvozo.MessageBase2;

import java.util.ArrayList;
import java.util.HashMap;

class JsonObject extends MessageBase2 {

    public JsonObject() {
        super();
        setMap(new HashMap<String, String>());
    }

    private void setMap(HashMap<String, String> value) {
        m_map = value;
    }

    private HashMap<String, String> m_map;

    /**
     * Each stored value goes through serializeRaw before it is put into the map that JsonUtil
     * serialises.
     */
    public static String toJson(final JsonObject jsonObject) {
        return JsonUtil.toJson(jsonObject, new BiEventHandler<JsonObject, HashMap<String, String>>() {
            @Override
            public void invoke(JsonObject source, HashMap<String, String> targetJsonObject) {
                for (String key : source.getKeys())
                    MapUtil.put(MapUtil.asMap(targetJsonObject), key, JsonUtil.serializeRaw(source.getValue(key)));
            }
        });
    }

    /**
     * Values from the parser go through deserializeRaw and are stored with validation turned off.
     */
    public static JsonObject fromJson(String json) {
        return JsonUtil.fromJson(json,
            new Supplier<JsonObject>() {
                @Override
                public JsonObject invoke() {
                    return new JsonObject();
                }
            },
            new TriConsumer<JsonObject, String, String>() {
                @Override
                public void invoke(JsonObject target, String key, String value) {
                    target.putValue(key, JsonUtil.deserializeRaw(value), false);
                }
            }
        );
    }

    private HashMap<String, String> getMap() {
        return m_map;
    }

    public void put(String key, String value) {
        this.putValue(key, value, true);
    }

    /**
     * A null value removes the key. A null for a key that is absent leaves the map unchanged but
     * still sets the dirty flag. An invalid value with validate on throws before the map or the
     * dirty flag changes.
     */
    public void putValue(String key, String value, boolean validate) {
        if (value == null) {
            if (this.getMap().containsKey(key)) {
                MapUtil.remove(this.getMap(), key);
            }
        } else {
            if (validate && !JsonUtil.isValid(value)) {
                throw new RuntimeException(new Exception("The value is not valid JSON."));
            }

            MapUtil.put(MapUtil.asMap(this.getMap()), key, value);
        }

        super.setIsDirty(true);
    }

    public int size() {
        return this.getMap().size();
    }

    /**
     * Returns a new list, so callers can change it without touching the map. Because the map is a
     * HashMap, the keys come in no guaranteed order.
     */
    public ArrayList<String> getKeys() {
        ArrayList<String> keys = new ArrayList<String>();
        keys.addAll(MapUtil.keys(this.getMap()));
        return keys;
    }

    /**
     * Returns null when the key is absent. A stored value is never null, because putValue removes
     * the key when given null.
     */
    public String getValue(String key) {
        if (this.getMap().containsKey(key)) {
            return MapUtil.asMap(this.getMap()).get(key);
        } else {
            return null;
        }
    }
}
