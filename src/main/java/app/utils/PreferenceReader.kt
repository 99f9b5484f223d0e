/*
 * Generic reads and writes over the default SharedPreferences. Every typed getter goes through
 * read, which takes the raw value from getAll and casts it, and every setter goes through put,
 * which picks the editor method by the value's runtime type and saves with apply. The many aliases
 * differ only in the declared type of the value or default, so they behave alike.
 */
package app.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Key/value access to the app's default SharedPreferences (the store PreferencesHelper uses).
 * Without a context, reads give the default and writes do nothing.
 */
object PreferenceReader {
    /**
     * Needs a non-null context; the nullable entry points check before calling it.
     */
    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The key must hold the type asked for: T is erased, so as? T checks nothing here, and a
     * stored value of another type is not replaced by def but fails where the caller's typed
     * result is used. Only a missing key or a null context yields def, e.g. getBoolean(ctx, "k",
     * true) with no "k" stored gives true.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> read(context: Context?, key: String, def: T): T =
        context?.let { getPrefs(it).all[key] as? T } ?: def

    @JvmStatic fun getString(context: Context?, key: String, def: String): String = read(context, key, def)
    /**
     * Both getString overloads have the same JVM signature, so JvmName gives this one a separate
     * Java name; Kotlin picks it when def is a String?.
     */
    @JvmStatic @JvmName("getStringOrNull")
    fun getString(context: Context?, key: String, def: String?): String? = read(context, key, def)
    @JvmStatic fun getBoolean(context: Context?, key: String, def: Boolean): Boolean = read(context, key, def)
    @JvmStatic fun getInt(context: Context?, key: String, def: Int): Int = read(context, key, def)
    @JvmStatic fun getLong(context: Context?, key: String, def: Long): Long = read(context, key, def)
    /**
     * get and getValue read an Int just like getInt.
     */
    @JvmStatic fun get(context: Context?, key: String, def: Int): Int = read(context, key, def)
    @JvmStatic fun getValue(context: Context?, key: String, def: Int): Int = read(context, key, def)

    /** Stores [value] under its own type; null removes the key. */
    @JvmStatic
    fun put(context: Context?, key: String, value: Any?) {
        // A null context returns before an editor is made, so nothing is written.
        val editor = getPrefs(context ?: return).edit()
        // The runtime type picks the editor call, e.g. 5L goes through putLong and is read back
        // with getLong; any other type, such as the Double 2.5, is stored as its toString "2.5"
        // and can only be read back as a String.
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure, so a read right after sees the new value.
        editor.apply()
    }

    /**
     * All the following names forward to put unchanged; the declared type of value only limits
     * what a caller may pass.
     */
    @JvmStatic fun putString(context: Context?, key: String, value: String?) = put(context, key, value)
    @JvmStatic fun putBoolean(context: Context?, key: String, value: Boolean) = put(context, key, value)
    @JvmStatic fun putInt(context: Context?, key: String, value: Int) = put(context, key, value)
    @JvmStatic fun putLong(context: Context?, key: String, value: Long) = put(context, key, value)
    @JvmStatic fun putValue(context: Context?, key: String, value: Any?) = put(context, key, value)
    @JvmStatic fun write(context: Context?, key: String, value: Any?) = put(context, key, value)
    @JvmStatic fun saveString(context: Context?, key: String, value: String?) = put(context, key, value)
    @JvmStatic fun saveBoolean(context: Context?, key: String, value: Boolean) = put(context, key, value)
    @JvmStatic fun setString(context: Context?, key: String, value: String?) = put(context, key, value)
    @JvmStatic fun setBoolean(context: Context?, key: String, value: Boolean) = put(context, key, value)
    @JvmStatic fun setInt(context: Context?, key: String, value: Int) = put(context, key, value)
    @JvmStatic fun setLong(context: Context?, key: String, value: Long) = put(context, key, value)
}
