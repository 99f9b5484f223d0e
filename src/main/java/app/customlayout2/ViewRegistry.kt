/*
 * Stores views by string key in insertion order and returns them cast to whatever type the caller
 * asks for.
 */
package app.customlayout2

import android.view.View

import java.util.LinkedHashMap

class ViewRegistry {

    val views: LinkedHashMap<String, View> = LinkedHashMap()

    @Suppress("UNCHECKED_CAST")
    fun <T> findView(key: String): T? {
        return views[key] as T?
    }
}
