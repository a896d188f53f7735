/*
 * Backend stand-in (see Backend): its in-memory state, loaded from backend/seed.json. Each
 * collection (accounts, facilities, inmates, connections, visits, messages, ...) is a list of JSON
 * records with an "id"; the routes read and change them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {

    private final JsonObject settings;
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private long lastId = 1000;

    private Store(JsonObject seed) {
        settings = seed.getAsJsonObject("settings");
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (!entry.getValue().isJsonArray()) continue;
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement record : entry.getValue().getAsJsonArray()) records.add(record.getAsJsonObject());
            collections.put(entry.getKey(), records);
        }
    }

    static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(Backend.GSON.fromJson(reader, JsonObject.class));
        } catch (IOException e) {
            throw new IllegalStateException("Can't read the stand-in's seed", e);
        }
    }

    String settingString(String name) {
        return settings.get(name).getAsString();
    }

    long settingLong(String name) {
        return settings.get(name).getAsLong();
    }

    void setting(String name, long value) {
        settings.addProperty(name, value);
    }

    JsonObject setting(String name) {
        return settings.getAsJsonObject(name);
    }

    List<JsonObject> all(String kind) {
        return collections.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    List<JsonObject> where(String kind, Predicate<JsonObject> test) {
        return all(kind).stream().filter(test).collect(Collectors.toList());
    }

    JsonObject find(String kind, String id) {
        if (id == null) return null;
        for (JsonObject record : all(kind)) {
            if (id.equals(str(record, "id"))) return record;
        }
        return null;
    }

    /** The record, or the backend's "not found" failure. */
    JsonObject get(String kind, String id) {
        JsonObject record = find(kind, id);
        if (record == null) throw new Backend.ApiError("NO_DATA_FOUND");
        return record;
    }

    JsonObject add(String kind, JsonObject record) {
        if (!record.has("id")) record.addProperty("id", String.valueOf(++lastId));
        all(kind).add(record);
        return record;
    }

    boolean remove(String kind, String id) {
        return all(kind).removeIf(record -> id.equals(str(record, "id")));
    }

    static String str(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static boolean is(JsonObject record, String field, String value) {
        return value != null && value.equals(str(record, field));
    }

    static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return array;
    }

    /** A copy of the record without the named fields (secrets kept out of answers). */
    static JsonObject without(JsonObject record, String... fields) {
        JsonObject copy = record.deepCopy();
        for (String field : fields) copy.remove(field);
        return copy;
    }
}
