/*
 * A single nullable static string that any code in the process may read or overwrite.
 */
package app.dialog;

import org.jetbrains.annotations.Nullable;

public final class AppState {
    @Nullable
    public static String sharedValue;
}
