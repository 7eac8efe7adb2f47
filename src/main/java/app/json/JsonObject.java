/*
 * Holds a JSON object as a map from member name to element, kept in Gson's LinkedTreeMap so
 * iteration follows insertion order. Writers store JsonNull in place of a Java null, so a key
 * added with null reads back as JsonNull while an absent key reads back as null. Equality and
 * hashing come from the member map alone.
 */
package app.json;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;
import java.util.Set;

public final class JsonObject extends JsonElement {
    public final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>();

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return this.members.entrySet();
    }

    public JsonElement getMember(String key) {
        return this.members.get(key);
    }

    public JsonPrimitive getAsJsonPrimitive(String key) {
        // Returns null for an absent key and throws ClassCastException when the member is anything
        // other than a JsonPrimitive, such as JsonNull.
        return (JsonPrimitive) this.members.get(key);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || ((o instanceof JsonObject) && ((JsonObject) o).members.equals(this.members));
    }

    @Override
    public int hashCode() {
        return this.members.hashCode();
    }

    public void add(String property, JsonElement value) {
        LinkedTreeMap<String, JsonElement> linkedTreeMap = this.members;
        JsonElement element = value == null ? JsonNull.INSTANCE : value;
        // Putting a key that already exists replaces its value and keeps the key's original
        // position in iteration order.
        linkedTreeMap.put(property, element);
    }

    public void addProperty(String property, String value) {
        add(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }
}
