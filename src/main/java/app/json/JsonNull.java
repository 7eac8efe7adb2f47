package app.json;

/**
 * The JSON null node.
 */
public final class JsonNull extends JsonElement {

    public static final JsonNull INSTANCE = new JsonNull();
}
