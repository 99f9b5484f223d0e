package json

import com.google.gson.Gson
import java.lang.reflect.Type

/** Gson behind one small object: the app's JSON for preferences, remote config and wear messages. */
class JsonConverter {
    private val gson = Gson()

    fun toJson(src: Any?): String = gson.toJson(src)

    fun toJson(src: Any?, type: Type): String = gson.toJson(src, type)

    fun <T> fromJson(json: String?, type: Class<T>): T? = gson.fromJson(json, type)
}
