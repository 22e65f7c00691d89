package json

import com.google.gson.Gson

/**
 * Reads JSON text (for example an error body) into an object of the given class with Gson. Empty
 * text gives null.
 */
class JsonConverter {

    private val gson = Gson()

    fun <T> fromJson(type: Class<T>, json: String?): T? = gson.fromJson(json, type)

    fun <T> parse(data: String?, type: Class<T>): T? = fromJson(type, data)
}
