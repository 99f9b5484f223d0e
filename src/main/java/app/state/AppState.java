package app.state;

import app.weather.warning.WarningTask;

import org.jetbrains.annotations.Nullable;

/**
 * Static and shared, so any caller can replace it; it may be null.
 */
public final class AppState {
   @Nullable
   public static WarningTask current;

}
