package u3;

import com.google.gson.Gson;

/**
 * Reads JSON text (for example an error body) into an object of the given class with Gson. Empty
 * text gives null.
 */
public class JsonParser {

    private final Gson gson = new Gson();

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }
}
