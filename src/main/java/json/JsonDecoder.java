package json;

import com.google.gson.Gson;

/**
 * Reads JSON text (for example an error body) into an object of the given class with Gson. Empty
 * text gives null.
 */
public class JsonDecoder {

    private final Gson gson = new Gson();

    public <T> T decode(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }
}
