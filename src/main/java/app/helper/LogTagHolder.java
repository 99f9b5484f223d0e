/*
 * Keeps one shared, empty anonymous LogTagMarker in a static field.
 */
package app.helper;

import android.annotation.SuppressLint;

import org.jetbrains.annotations.NotNull;

@SuppressLint("LogNotTimber")
public final class LogTagHolder {
    @NotNull
    public static final LogTagMarker marker = new LogTagMarker() {};
}
