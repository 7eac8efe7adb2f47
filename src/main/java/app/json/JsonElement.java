package app.json;

/**
 * A node of a JSON tree. Reading it as a number or text is only possible for a primitive.
 */
public abstract class JsonElement {

    public int getAsInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
