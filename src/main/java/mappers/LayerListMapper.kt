package mappers

import com.google.gson.Gson

/** Turns a batch of items into the JSON text whose size BatchDebouncer checks. */
object LayerListMapper {
    fun List<*>.map(): String = Gson().toJson(this)
}
