package app.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Writes objects as JSON and reads them back, through Gson.
 */
public final class JsonHelper {

    private final Gson gson = new Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public Object fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
