package app.helper

import android.os.Build

/** The Android versions this device runs, to be checked against the lowest one a feature needs. */
object VersionTable {
    @JvmField
    val versions: List<Int> = listOf(Build.VERSION.SDK_INT)
}
