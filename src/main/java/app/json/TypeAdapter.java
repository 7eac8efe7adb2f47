/*
 * Base for converting values of T to and from JSON; subclasses supply only read and write. The
 * final helpers route every source and target through those two methods: text goes through
 * JsonReader and JsonWriter, and element trees go through Gson's JsonTreeReader and
 * JsonTreeWriter. nullSafe wraps an adapter so that a JSON null and a Java null map to each other
 * without reaching the wrapped read or write.
 */
package app.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

public abstract class TypeAdapter<T> {
    public abstract T read(JsonReader jsonReader) throws IOException;

    public abstract void write(JsonWriter jsonWriter, T t) throws IOException;

    public final void toJson(Writer out, T value) throws IOException {
        write(new JsonWriter(out), value);
    }

    public final JsonElement toJsonTree(T value) {
        try {
            // keeps the checked exception handler below valid
            if (false) {
                throw (IOException) null;
            }
            JsonTreeWriter jsonWriter = new JsonTreeWriter();
            write(jsonWriter, value);
            return jsonWriter.get();
        } catch (IOException e) {
            // Turns the checked IOException into the unchecked JsonIOException, so the tree
            // methods need not declare it.
            throw new JsonIOException(e);
        }
    }

    public final T fromJson(Reader in) throws IOException {
        // Reads one value through the subclass; unlike JsonParser.parseReader, nothing here checks
        // for content after that value.
        return read(new JsonReader(in));
    }

    public final T fromJson(String json) throws IOException {
        return fromJson(new StringReader(json));
    }

    public final T fromJsonTree(JsonElement jsonElement) {
        try {
            // keeps the checked exception handler below valid
            if (false) {
                throw (IOException) null;
            }
            return read(new JsonTreeReader(jsonElement));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public final String toJson(T value) {
        StringWriter stringWriter = new StringWriter();
        try {
            toJson(stringWriter, value);
            return stringWriter.toString();
        } catch (IOException e) {
            // StringWriter does not throw IOException itself, so one arriving here is treated as a
            // failure that should not happen and is rethrown as AssertionError.
            throw new AssertionError(e);
        }
    }

    public final TypeAdapter<T> nullSafe() {
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    TypeAdapter.this.write(out, value);
                }
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                if (reader.peek() != JsonToken.NULL) {
                    return TypeAdapter.this.read(reader);
                }
                // Consumes the null token so the reader moves past it just as the wrapped read
                // would have moved past a value.
                reader.nextNull();
                return null;
            }
        };
    }
}
