/*
 * Opens the app-private "firebase_prefs" SharedPreferences file, and the Context extension calls
 * the same function.
 */
package app.util3

import android.content.Context
import android.content.SharedPreferences

object FirebasePrefs {

    @JvmStatic
    fun getFirebasePrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
    }
}

fun Context.getFirebasePrefs(): SharedPreferences = FirebasePrefs.getFirebasePrefs(this)
