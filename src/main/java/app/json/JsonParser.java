/*
 * Parses JSON text into a Gson element tree. The instance parse and the static parseString both
 * wrap the text in a StringReader and go through parseReader. parseReader reads one value
 * leniently through readElement and then requires the reader to be at the end of the document.
 * Malformed text and bad numbers surface as JsonSyntaxException, and other I/O failures as
 * JsonIOException.
 */
package app.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public final class JsonParser {
    public JsonElement parse(String json) {
        return  parseString(json);
    }

    public static JsonElement parseString(String json) {
        return parseReader(new StringReader(json));
    }

    public static JsonElement parseReader(Reader reader) {
        try {
            // keeps the checked exception handlers below valid
            if (false) {
                throw (MalformedJsonException) null;
            }
            JsonReader jsonReader = new JsonReader(reader);
            JsonElement element = readElement(jsonReader);
            // A top-level null is returned without the end check. Any other value must be the
            // whole input, so text with a second value after the first ends in
            // JsonSyntaxException.
            if (element.isJsonNull() || jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return element;
            }
            throw new JsonSyntaxException("Did not consume the entire document.");
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public static JsonElement readElement(JsonReader reader) {
        // Leniency is switched on only for this read and restored in finally, so the
        // end-of-document peek in parseReader runs with the reader's own setting.
        boolean oldLenient = reader.isLenient();
        reader.setLenient(true);
        try {
            return Streams.parse(reader);
        } catch (StackOverflowError e) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } catch (OutOfMemoryError e) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } finally {
            reader.setLenient(oldLenient);
        }
    }
}
