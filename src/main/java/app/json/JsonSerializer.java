/*
 * Converts a value of type T into a JSON element, given its declared type and Gson's serialization
 * context.
 */
package app.json;

import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public interface JsonSerializer<T> {
    JsonElement serialize(T t, Type type, JsonSerializationContext jsonSerializationContext);
}
