/*
 * Mutable holder for SharedPreferences, which stay null until assigned.
 */
package app.helper;

import android.content.SharedPreferences;

import org.jetbrains.annotations.Nullable;

public final class PrefsHolder {
    @Nullable
    public SharedPreferences prefs;
}
